package com.jalvovel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.bean.TopicPlaza_bea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The map is static, so every instance shares one selection map; clear and the first
	 * addTopicPlazas start it anew.
	 */
	private static HashMap<Integer, TopicPlaza_bea> isSelected;
	private List<TopicPlaza_bea> topicPlazas = new ArrayList<TopicPlaza_bea>();

	public int status = 0;


	@SuppressLint("UseSparseArrays")
	public MyAdapter(List<TopicPlaza_bea> topicPlazas, Context context) {
		this.context = context;
		// Assigning a null argument to the parameter leaves the field at its empty default.
		if (topicPlazas == null) {
			topicPlazas = new ArrayList<TopicPlaza_bea>();
		} else
			this.topicPlazas = topicPlazas;

	}

	public void addTopicPlazas(List<TopicPlaza_bea> topicPlazas, int status) {
		if (topicPlazas != null) {
			this.topicPlazas.addAll(topicPlazas);
			this.status = status;
			notifyDataSetChanged();
			// The selection map is created here or by clear, so getIsSelect returns null until
			// then, and a checkbox click before that throws. An appended page keeps the selections.
			if (isSelected == null) setIsSelected();
		}
	}

	public void setIsSelected() {
		isSelected = new HashMap<Integer, TopicPlaza_bea>();

		isSelected.clear();
	}

	public int getCount() {
		return topicPlazas.size();
	}

	public TopicPlaza_bea getItem(int position) {
		return topicPlazas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convert_view, ViewGroup parent) {
		ViewHolder vh = null;
		if (convert_view == null) {
			vh = new ViewHolder();
			convert_view = View.inflate(context, R.layout.msg_item_bea, null);
			vh.iv_msg = (ImageView) convert_view
					.findViewById(R.id.msgcenter_iv);
			vh.tv_title = (TextView) convert_view
					.findViewById(R.id.msgcenter_tv);
			vh.tv_abstract = (TextView) convert_view
					.findViewById(R.id.abstract_tv);
			vh.item_checkbox = (CheckBox) convert_view
					.findViewById(R.id.item_checkbox);
			convert_view.setTag(vh);
		} else {
			vh = (ViewHolder) convert_view.getTag();
		}
		final TopicPlaza_bea topicPlaza = topicPlazas.get(position);

		vh.tv_title.setText(topicPlaza.title);
		vh.tv_abstract.setText(topicPlaza.summary);

		if (status == 1) {
			vh.item_checkbox.setVisibility(View.VISIBLE);
		} else {
			vh.item_checkbox.setVisibility(View.GONE);
		}
		// 需要异步加载图片
		ImageLoader.getInstance().displayImage(topicPlaza.picture_url,
				vh.iv_msg, GlobalContext.OPTIONS_DYNAMIC_BG);

		// Checking puts the item under its position and unchecking takes it out again. A recycled
		// checkbox first shows its new position's state, with the old listener taken off.
		vh.item_checkbox.setOnCheckedChangeListener(null);
		vh.item_checkbox.setChecked(isSelected.containsKey(position));
		vh.item_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							// 赋值的操作
							isSelected.put(position, topicPlaza);
						} else {
							isSelected.remove(position);
						}
					}
				});

		return convert_view;
	}

	public void clear() {
		topicPlazas.clear();
		setIsSelected();
		notifyDataSetChanged();
	}

	public HashMap<Integer, TopicPlaza_bea> getIsSelect() {
		return isSelected;
	}

	static class ViewHolder {

		ImageView iv_msg;

		TextView tv_title;

		TextView tv_abstract;

		CheckBox item_checkbox;// 增加复选框
	}
}
