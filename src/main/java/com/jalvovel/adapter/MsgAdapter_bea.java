/*
 * Lists message-center entries from its own static list, separate from MsgAdapter's, in the
 * msg_item_bea layout. Each title shows gray once the entry has been looked at and black
 * otherwise.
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

public class MsgAdapter_bea extends BaseAdapter {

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
		MsgAdapter_bea.list = list;
	}

	public MsgAdapter_bea(Context context) {
		super();
		this.context = context;
	}

	MsgCenterBean msg;

	public int getCount() {
		return list.size();
	}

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
			convert_view = View.inflate(context, R.layout.msg_item_bea, null);
			vh.iv_msg = (ImageView) convert_view
					.findViewById(R.id.msgcenter_iv);
			vh.tv_title = (TextView) convert_view
					.findViewById(R.id.msgcenter_tv);
			// The picture and abstract views are looked up but never filled here, so they show
			// only what the layout defines.
			vh.tv_abstract = (TextView) convert_view
					.findViewById(R.id.abstract_tv);
			convert_view.setTag(vh);
		} else {
			vh = (ViewHolder) convert_view.getTag();
		}
		if (list.size() > 0) {
			msg = list.get(position);
			// Both branches set the title color, so a recycled row never keeps the previous
			// entry's read state.
			if (msg.isLook()) {
				vh.tv_title.setTextColor(context.getResources().getColor(
						R.color.gray));
			} else {
				vh.tv_title.setTextColor(context.getResources().getColor(
						R.color.black));
			}
			vh.tv_title.setText(msg.title);
		}

		return convert_view;
	}

	static class ViewHolder {
		ImageView iv_msg;
		TextView tv_title;
		TextView tv_abstract;
	}
}
