/*
 * Collects topic entries and shows each as a row with title, summary and a picture loaded through
 * ImageLoader. Callers append with addTopicPlazas, drop one with remove, or empty the list with
 * clear. Each of these calls notifyDataSetChanged, so the list refreshes at once.
 */
package com.jalvovel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.bean.TopicPlaza_bea;
import com.jalvovel.topic.model.TopicType;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter_bea extends BaseAdapter {
	private Context context;
	private List<TopicPlaza_bea> topicPlazas = new ArrayList<TopicPlaza_bea>();

	/**
	 * The type argument is not stored; all three constructors keep only the context.
	 */
	public TopicAdapter_bea(Context context, TopicType type) {
		this.context = context;
	}

	public TopicAdapter_bea(Context context, String type) {
		this.context = context;
	}

	public TopicAdapter_bea(Context context) {
		this.context = context;
	}

	public void clear() {
		topicPlazas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces, so showing a new set means calling clear first. A null list
	 * changes nothing and triggers no refresh.
	 */
	public void addTopicPlazas(List<TopicPlaza_bea> list) {
		if (list != null) {
			topicPlazas.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void remove(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from List.remove.
		topicPlazas.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topicPlazas == null ? 0 : topicPlazas.size();
	}

	@Override
	public TopicPlaza_bea getItem(int position) {
		return topicPlazas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows use MsgAdapter_bea's holder class, matching the msg_item_bea layout, not the local
		// one.
		MsgAdapter_bea.ViewHolder vh;
		if (convertView == null) {
			vh = new MsgAdapter_bea.ViewHolder();
			convertView = View.inflate(context, R.layout.msg_item_bea, null);
			vh.iv_msg = (ImageView) convertView.findViewById(R.id.msgcenter_iv);
			vh.tv_title = (TextView) convertView.findViewById(R.id.msgcenter_tv);
			vh.tv_abstract = (TextView) convertView
					.findViewById(R.id.abstract_tv);
			convertView.setTag(vh);
		} else {
			vh = (MsgAdapter_bea.ViewHolder) convertView.getTag();
		}
		// Runs on every call, recycled views included, so the row always shows the entry at this
		// position.
		TopicPlaza_bea topicPlaza = topicPlazas.get(position);
		vh.tv_title.setText(topicPlaza.title);
		vh.tv_abstract.setText(topicPlaza.summary);
		ImageLoader.getInstance().displayImage(topicPlaza.picture_url,
				vh.iv_msg, GlobalContext.OPTIONS_DYNAMIC_BG);

		return convertView;
	}

	static class ViewHolder {
		TextView tv_title, tv_abstract;
		ImageView iv_msg;
	}

}
