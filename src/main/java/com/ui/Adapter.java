/*
 * Gives a grid or list one ImageView per drawable resource id in the list it is handed, using the
 * position as the item id. The list is stored by reference, and getCount reads its size on each
 * call.
 */
package com.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter that shows one image per drawable id.
 */
public class Adapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Integer> image_id;

	public Adapter(Context context, ArrayList<Integer> image_id) {
		this.context = context;
		this.image_id = image_id;
	}

	@Override
	public int getCount() {
		return image_id.size();
	}

	@Override
	public Object getItem(int position) {
		return image_id.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; only new views get the fixed 150-pixel height and
		// fit-centre scaling, while every view gets its image set again.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 150));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageResource(image_id.get(position));
		return imageView;
	}
}
