/*
 * Lists followed people, showing nickname and head photo. It uses the same focuspeople_item layout
 * as the swipe rows but binds only the name and picture, never the right part. clear and addData
 * change only the list and do not call notifyDataSetChanged, so the caller must call it after each
 * change.
 */
package com.jalvovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.bean.FocusPeople;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends BaseAdapter {
	/**
	 * Holds com.jalvovel.bean.FocusPeople, a different type from the
	 * com.jalvovel.entity.FocusPeople used by SwipeAdapter.
	 */
	List<FocusPeople> mList = new ArrayList<FocusPeople>();
	Context mContext;

	public UserAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Does not refresh the view by itself.
	 */
	public void clear() {
		mList.clear();
	}

	/**
	 * Appends; a null list is ignored.
	 */
	public void addData(List<FocusPeople> list) {
		if (list != null) {
			mList.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public FocusPeople getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.focuspeople_item, parent, false);
			holder = new ViewHolder();
			holder.item_left = (RelativeLayout) convertView.findViewById(R.id.focuspeople_item_left);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.focuspeople_item_headphoto);
			holder.tv_nickName = (TextView) convertView.findViewById(R.id.focuspeople_tv_nickname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FocusPeople people = getItem(position);
		holder.tv_nickName.setText(people.getUser_nikename());
		String url = people.head_url;
		// Head photos use OPTIONS_HEADPHOTO, not the dynamic-background options the topic adapters
		// use.
		ImageLoader.getInstance().displayImage(url, holder.iv_icon, GlobalContext.OPTIONS_HEADPHOTO);
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout item_left;

		ImageView iv_icon;
		TextView tv_nickName;
		RelativeLayout item_right;
		TextView item_right_txt;

	}

}
