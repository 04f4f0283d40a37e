/*
 * Supplies a Gallery banner with topic pictures. Views are recycled ImageViews filled by the
 * shared ImageLoader. Dot i in mDots stands for picture i, so the dot row needs as many children
 * as there are pictures for the marks to line up.
 */
package com.jalvovel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.bean.TopicPlaza_bea;

import java.util.List;

/**
 * The banner's pictures, repeated without end (position modulo the number of pictures). Each
 * bind marks the dot of the gallery's selected picture.
 */
public class ImageAdapter extends BaseAdapter {
	private List<TopicPlaza_bea> mPlazas;
	private Context mContext;
	private LinearLayout mDots;

	public ImageAdapter(List<TopicPlaza_bea> plazas, Context context, LinearLayout dots) {
		mPlazas = plazas;
		mContext = context;
		mDots = dots;
	}

	@Override
	public int getCount() {
		// An empty list reports no items, so getItem is never asked to take a modulo by zero.
		return mPlazas.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public TopicPlaza_bea getItem(int position) {
		// Example: with 3 pictures, position 7 maps to index 7 % 3 = 1.
		return mPlazas.get(position % mPlazas.size());
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so two positions showing the same picture still differ.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because the gallery only hands back views this adapter created.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		ImageLoader.getInstance().displayImage(getItem(position).picture_url, image,
				GlobalContext.OPTIONS_DYNAMIC_BG);
		// Before anything is selected this is INVALID_POSITION, and then no dot is marked.
		int selected = ((AdapterView<?>) parent).getSelectedItemPosition();
		for (int i = 0; i < mDots.getChildCount(); i++) {
			// Example: selected position 7 with 3 pictures marks dot 1 and clears the others.
			mDots.getChildAt(i).setBackgroundResource(selected != AdapterView.INVALID_POSITION
					&& i == selected % mPlazas.size() ? R.drawable.feature_point_cur : R.drawable.feature_point);
		}
		return image;
	}
}
