/*
 * Chooses, off the main thread, one app listed in more_apps.json that is not installed, and
 * decides whether to promote it now. doInBackground waits two seconds and reads the entries at the
 * positions in Constants.MORE_APPS_IDS. It keeps the uninstalled ones, shuffles them and takes the
 * first. A next-allowed date kept in shared preferences spaces showings UPDATE_INTERVAL_DAY days
 * apart. doInBackground writes showDialog and applicationDetail, and onPostExecute then reads them
 * on the main thread to build the dialog.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.utilities.Constants;
import com.utilities.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreApplicationHandlingTask extends AsyncTask<String, String, String> {
	private Context context;
	/**
	 * These are positions in the JSON array. A position past the end makes getJSONObject throw,
	 * which ends the loop but keeps the entries already collected.
	 */
	private int[] MoreAppsIds = Constants.MORE_APPS_IDS;
	/**
	 * Days added to the current date to form the next allowed date.
	 */
	private Integer UPDATE_INTERVAL_DAY = 1; 
	private boolean showDialog = false;
	private ApplicationDetail applicationDetail = new ApplicationDetail();
	
	public MoreApplicationHandlingTask(Context context) {
		this.context= context;
				
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected String doInBackground(String... params) {
		try {
			// Delays the check by two seconds. An interruption is only printed, and the work goes
			// on.
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		List<ApplicationDetail> applicationDetails = new ArrayList<ApplicationDetail>();  
		String appJsonData = Util.getJsonDataUTF8(context, "more_apps.json");
		try{
			JSONArray jsonArray = new JSONArray(appJsonData);
			for(int id : MoreAppsIds){
				JSONObject jsonObject = jsonArray.getJSONObject(id);
				ApplicationDetail application =  new ApplicationDetail();
				
				application.id = id;
				application.applicationName = jsonObject.getString("Title");
				application.iconName = jsonObject.getString("AppImage");
				application.packageName = jsonObject.getString("Pckagename");
				application.applicationDescription = jsonObject.getString("Description");
				
				// Only apps not installed are candidates, so if every listed app is installed the
				// list is empty and no dialog is set up.
				if(!Util.isAppInstalled(context, application.packageName)){
					applicationDetails.add(application);
				}
			}
		}catch(JSONException je){
			je.printStackTrace();
		}
		
		// Shuffling and then taking index 0 picks a random candidate.
		Collections.shuffle(applicationDetails);
		if(applicationDetails.size() > 0){
			Log.i("DREG", "Found available application : " + applicationDetails.size());
			applicationDetail = applicationDetails.get(0);
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
			if(Util.isSharedPreferencesContains(context, "KEY_SHOW_MORE_APPLICATION_DATE")){
				String showDate = Util.getString(context, "KEY_SHOW_MORE_APPLICATION_DATE");
				
				Calendar cal1 = Calendar.getInstance();
				Date currentDate = cal1.getTime();
				
				Calendar cal2 = Calendar.getInstance();
			    try {
					// The saved value is the day after the last showing, and with this day-only
					// pattern it parses to midnight of that day. For example, a dialog shown on
					// day D saves D+1, so after is false for the rest of D and true from midnight
					// of D+1. If parsing fails, cal2 keeps its own current time, read just after
					// currentDate, so after is false.
					cal2.setTime(format.parse(showDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				boolean after = currentDate.after(cal2.getTime());
				
				Log.i("DREG", "Date1: "+ (format.format(cal2.getTime())) +"\nDate2: "+ (format.format(currentDate)));
				Log.i("DREG", "Is After: "+ after);
				if(after){
					showDialog = true;
					
					cal2.setTime(currentDate);
					cal2.add(Calendar.DATE, UPDATE_INTERVAL_DAY);
					Log.i("DREG", "Dialog shown.\nNext Date: "+ (format.format(cal2.getTime())));
					Util.putString(context, "KEY_SHOW_MORE_APPLICATION_DATE", format.format(cal2.getTime()));
				}
			}else{
				// On the first run the dialog shows and the next day is saved as the next allowed
				// date.
				showDialog = true;
				Calendar todayCalendar = Calendar.getInstance();
				todayCalendar.add(Calendar.DATE, UPDATE_INTERVAL_DAY);
				Log.i("DREG", "Dialog First time shown.\nNext Date: "+ (format.format(Calendar.getInstance().getTime())));
				Util.putString(context, "KEY_SHOW_MORE_APPLICATION_DATE", format.format(todayCalendar.getTime()));
			}
		}else{ 
			Log.i("DREG", "No uninstalled appllication : " + applicationDetails.size());
		}
		return "";
	}
	/**
	 * Runs on the main thread after doInBackground, which is why the dialog is built here.
	 */
	@Override
	protected void onPostExecute(String result) {
		if(showDialog){
			moreAppsDialog(context);
		}else{
			Log.i("DREG", "Not Showing Dialog");
		}
		super.onPostExecute(result);
	}
	
	
	/**
	 * Builds a dialog with no title and a transparent window that a touch outside does not close.
	 * The icon is looked up by name among drawables, so iconName must name a drawable resource.
	 * Download closes the dialog and opens the store page, which needs context to be an Activity
	 * for the cast. The dialog is shown only when Constants.MORE_APPS_ADD is true.
	 */
	private void moreAppsDialog(final Context context){
		final Dialog d=new Dialog(this.context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.more_apps);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		d.setCanceledOnTouchOutside(false);
		
		ImageView img=(ImageView)d.findViewById(R.id.img);
		int resId = context.getResources().getIdentifier(applicationDetail.iconName, "drawable", context.getPackageName());
        img.setBackgroundResource(resId);
		
		TextView title=(TextView)d.findViewById(R.id.tvChangeTranslator);
		title.setText(applicationDetail.applicationName);
		
		TextView readMe=(TextView)d.findViewById(R.id.tvReadMe);
		readMe.setMovementMethod(new ScrollingMovementMethod());
		readMe.setText(applicationDetail.applicationDescription);
		
		TextView downloadButton=(TextView)d.findViewById(R.id.buttonDownload);
		downloadButton.setText("Download");		
		downloadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				d.dismiss();	
				Util.gotoPlaystoreLink((Activity)context, applicationDetail.packageName);
			}
		});
		
		if(Constants.MORE_APPS_ADD){
			d.show();	
		}else{
			Log.e("DevLog", "More Apps not showing");
			
		}
	}

}
