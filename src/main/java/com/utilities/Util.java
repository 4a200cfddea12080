package com.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.melvolio.alphabet.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Util {

	public static final String AD_UNIT_ID = "interstitial";

	/** Ads enabled or not. */
	public static boolean ad_flag = false;

	private static final String PREFERENCES = "alphabet";

	public static void showAlertDialog(Context context, String message,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
				.setPositiveButton("OK", listener).show();
	}

	/**
	 * Reads a whole asset as UTF-8 text; null when it cannot be read.
	 */
	public static String getJsonDataUTF8(Context context, String assetName) {
		try (InputStream in = context.getAssets().open(assetName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			// The whole asset is read before decoding, so a multibyte character split across
			// buffer reads still decodes.
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.e("Util", assetName + ": " + e);
			return null;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that exception is the only "no" answer.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static boolean isSharedPreferencesContains(Context context, String key) {
		return preferences(context).contains(key);
	}

	public static String getString(Context context, String key) {
		// A missing key reads as "". Use isSharedPreferencesContains to tell it apart from a
		// stored empty value.
		return preferences(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		// apply writes to disk in the background, and reads in this process see the new value at
		// once.
		preferences(context).edit().putString(key, value).apply();
	}

	public static void gotoPlaystoreLink(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
	}

	public static void storagePermission(Activity activity) {
		// The result arrives in the activity's onRequestPermissionsResult with request code 1.
		ActivityCompat.requestPermissions(activity,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	}

	/**
	 * Bytes of all files under the folder; 0 when it is absent.
	 */
	public static long getFolderSize(File folder) {
		File[] files = folder.listFiles();
		// listFiles gives null for a plain file or an absent path. Then the path's own length
		// counts, and File.length is 0 for an absent path.
		if (files == null)
			return folder.length();
		long size = 0;
		for (File file : files)
			size += getFolderSize(file);
		return size;
	}

	/**
	 * Fetches a content pack from the pack server off the main thread and unpacks it into
	 * enAlphabate/<pack>/ on external storage, then sends the handler a message. On failure the
	 * user is told and no message is sent.
	 */
	public static void downloadLogoPack(final String pack, final Context context, final Handler handler) {
		// The pack name is appended as it is, with no separator added.
		final String address = context.getString(R.string.pack_server_url) + pack;
		final File folder = new File(Environment.getExternalStorageDirectory(), "enAlphabate/" + pack);
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
				try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(connection.getInputStream()))) {
					// The folder is made only after the connection has yielded a stream, so a
					// failed connection creates no folder.
					folder.mkdirs();
					for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
						if (entry.isDirectory())
							continue;
						// Only the last part of each entry name is kept, so every file lands
						// directly in the folder, and entries with the same final name overwrite
						// each other.
						try (OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()))) {
							copy(zip, out);
						}
					}
				} finally {
					// Runs whether or not unpacking succeeds.
					connection.disconnect();
				}
				// Sent only after every entry is written. The handler receives it on its own
				// looper.
				handler.sendEmptyMessage(0);
			} catch (IOException e) {
				Log.e("Util", address + ": " + e);
				// A Toast has to be shown from the main thread, so it is posted there from this
				// worker thread.
				new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context,
						"Download failed. Please check your connection.", Toast.LENGTH_LONG).show());
			}
		}).start();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int length; (length = in.read(buffer)) > 0; )
			out.write(buffer, 0, length);
	}

	/**
	 * Page transformer for the animal, bird and insect viewers.
	 */
	public static class ReaderViewPagerTransformer implements ViewPager.PageTransformer {

		public enum TransformType {DEPTH, ZOOM}

		private final TransformType transformType;

		public ReaderViewPagerTransformer(TransformType transformType) {
			this.transformType = transformType;
		}

		@Override
		public void transformPage(View page, float position) {
			float scale = 1f, alpha = 1f, translationX = 0f;
			if (position <= -1 || position >= 1) {
				// A page one page or more away keeps the plain state: a page that a jump brings in
				// is transformed before its layout, at such a position, and must still show.
			} else if (transformType == TransformType.DEPTH) {
				// Pages to the left slide out as usual; pages to the right wait behind, growing.
				if (position > 0) {
					// For a page to the right, at position 0.5: alpha is 0.5, the page is shifted
					// left by half its width to cancel the normal slide, and scale is 0.875. Scale
					// runs from 1 at position 0 down to 0.75 at position 1.
					alpha = 1 - position;
					translationX = page.getWidth() * -position;
					scale = 0.75f + 0.25f * (1 - position);
				}
			} else {
				// Scale shrinks with distance but never goes below 0.85. Alpha maps scale 0.85..1
				// onto 0.5..1. For example, position 0.1 gives scale 0.9 and alpha about 0.67, and
				// any position from 0.15 on gives 0.85 and 0.5.
				scale = Math.max(0.85f, 1 - Math.abs(position));
				alpha = 0.5f + 0.5f * (scale - 0.85f) / 0.15f;
			}
			// All four properties are set on every call, so a page reused at a new position keeps
			// no old values.
			page.setAlpha(alpha);
			page.setTranslationX(translationX);
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	}
}
