/*
 * Lists saved topics, with each row showing a topic's title, summary and a picture loaded through
 * ImageLoader. addTopicPlazas appends a page and sets status, which decides whether every row
 * shows its checkbox; clear empties the list.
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
import com.jalvovel.view.MyCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏适配器
 */
public class FavoriteAdapter_bea extends BaseAdapter {

	private Context context;
	// 状态码
	public static int type_show = 0;
	public static int type = 1;
	private List<TopicPlaza_bea> topicPlazas = new ArrayList<TopicPlaza_bea>();

	/**
	 * A value of 1 shows each row's checkbox, and any other value hides it. The latest
	 * addTopicPlazas call sets it for all rows at once.
	 */
	public int status = 0;

	public FavoriteAdapter_bea(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The TopicType argument is not kept, so this builds the same adapter as the one-argument
	 * constructor.
	 */
	public FavoriteAdapter_bea(Context context, TopicType topicPlazaType) {
		super();
		this.context = context;
	}

	public FavoriteAdapter_bea(Context context, int topicPlazaType) {
		this.context = context;
	}

	public void clear() {
		topicPlazas.clear();
		notifyDataSetChanged();
	}

	/**
	 * A null list is ignored and leaves status unchanged. Any other list is appended after the
	 * items already shown rather than replacing them.
	 */
	public void addTopicPlazas(List<TopicPlaza_bea> topicPlazas, int status) {
		if (topicPlazas != null) {
			this.topicPlazas.addAll(topicPlazas);
			this.status = status;
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return topicPlazas == null ? 0 : topicPlazas.size();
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
			vh.item_checkbox = (MyCheckBox) convert_view
					.findViewById(R.id.item_checkbox);
			convert_view.setTag(vh);
		} else {
			vh = (ViewHolder) convert_view.getTag();
		}
		final TopicPlaza_bea topicPlaza = topicPlazas.get(position);


		vh.tv_title.setText(topicPlaza.title);
		vh.tv_abstract.setText(topicPlaza.summary);

		// Set on every bind, since a recycled row may carry the other visibility.
		if (status == 1) {
			vh.item_checkbox.setVisibility(View.VISIBLE);
		} else {
			vh.item_checkbox.setVisibility(View.GONE);
		}
		// 需要异步加载图片
		ImageLoader.getInstance().displayImage(topicPlaza.picture_url,
				vh.iv_msg, GlobalContext.OPTIONS_DYNAMIC_BG);

		return convert_view;
	}

	/**
	 * Kept in the row's tag so that a recycled row reuses the views it has already looked up.
	 */
	static class ViewHolder {

		ImageView iv_msg;

		TextView tv_title;

		TextView tv_abstract;
		MyCheckBox item_checkbox;// 增加复选框 //此复选框是自定义的

	}
}
