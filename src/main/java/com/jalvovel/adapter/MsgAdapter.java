/*
 * Lists message-center entries from a static list shared by all instances. Each row shows the
 * entry's title, with a looked or not-looked icon and gray or black text.
 */
package com.jalvovel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.R;
import com.jalvovel.entity.MsgCenterBean;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseAdapter {

	private Context context;

	private static List<MsgCenterBean> list = new ArrayList<MsgCenterBean>();

	public static List<MsgCenterBean> getList() {
		return list;
	}

	/**
	 * Swaps the shared reference without notifying any adapter, so a list shows the new contents
	 * only when it next redraws.
	 */
	public static void setList(List<MsgCenterBean> list) {
		MsgAdapter.list = list;
	}

	public MsgAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Holds the entry bound most recently, and getView overwrites it on every call.
	 */
	MsgCenterBean msg;

	public int getCount() {
		return list.size();
	}

	/**
	 * Always returns null, and getItemId always returns 0, so entries have to be read through
	 * getList.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convert_view, ViewGroup parent) {
		ViewHolder vh = null;
		if (convert_view == null) {
			vh = new ViewHolder();
			convert_view = View.inflate(context, R.layout.msg_item, null);
			vh.iv_msg = (ImageView) convert_view
					.findViewById(R.id.msgcenter_iv);
			vh.tv_msg = (TextView) convert_view.findViewById(R.id.msgcenter_tv);
			convert_view.setTag(vh);
		} else {
			vh = (ViewHolder) convert_view.getTag();
		}
		if (list.size() > 0) {
			msg = list.get(position);
			// Both branches set the icon and the text color, so a recycled row never keeps the
			// previous entry's read state.
			if (msg.isLook()) {
				vh.iv_msg.setImageResource(R.drawable.msgcenter_looked);
				vh.tv_msg.setTextColor(context.getResources().getColor(
						R.color.gray));
			} else {
				vh.iv_msg.setImageResource(R.drawable.msgcenter_nolook);
				vh.tv_msg.setTextColor(context.getResources().getColor(
						R.color.black));
			}
			vh.tv_msg.setText(msg.title);
		}

		return convert_view;
	}

	static class ViewHolder {
		ImageView iv_msg;
		TextView tv_msg;
	}
}
