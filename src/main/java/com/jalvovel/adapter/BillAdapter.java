/*
 * Shows a fixed list of four label and value rows, each built from the detail_item layout, with
 * the label taken from strs and the text from values at the same position.
 */
package com.jalvovel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvovel.R;

/**
 * 课程订单
 * 
 */
public class BillAdapter extends BaseAdapter {

	private String[] strs = { "学员姓名", "学员卡卡号", "开卡时间", "学员卡余额" };
	/**
	 * Indexed in step with strs, whose length sets getCount, so the two arrays must keep the same
	 * length.
	 */
	private String[] values = { "烈焰", "13332", "2014-8-9", "1111111110.000" };

	private Context context = null;

	public BillAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return strs.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is never reused.
		View view = View.inflate(context, R.layout.detail_item, null);
		TextView value = (TextView) view.findViewById(R.id.billitem_value);
		TextView key = (TextView) view.findViewById(R.id.billitem_key);
		key.setText(strs[position]);
		value.setText(values[position]);
		return view;
	}

}
