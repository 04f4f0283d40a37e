/*
 * Lists feedback from teachers, with each row showing the teacher's avatar, name, feedback text
 * and subject label. A BadgeView sits on the avatar and is hidden when the avatar is tapped.
 * addData replaces the whole list.
 */
package com.jalvovel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvovel.R;
import com.jalvovel.bean.TeacherBean;
import com.jalvovel.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

	private Context context;
	List<TeacherBean> mList = new ArrayList<TeacherBean>();

	public FeedBackAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * A null list is ignored and the current rows stay. Any other list, even an empty one,
	 * replaces them.
	 */
	public void addData(List<TeacherBean> list) {
		if (list != null) {
			mList.clear();
			mList.addAll(list);
			notifyDataSetChanged();
		}

	}

	public int getCount() {
		return mList.size();
	}

	public TeacherBean getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Shared by all calls and reassigned on each bind, so a click handler must not read this field
	 * later.
	 */
	ViewHolder vh = null;

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.feedback_item, null);
			vh.iv_headphoto = (ImageView) convertView
					.findViewById(R.id.feedbackitem_iv_headphoto);

			// Created only when the row is inflated, so a recycled row keeps its badge along with
			// that badge's hidden or shown state.
			vh.badge = new BadgeView(context, vh.iv_headphoto);
			vh.badge.setBadgePosition(BadgeView.POSITION_BOTTOM_RIGHT);// 设置提示图标位置
			vh.badge.setBadgeBackgroundColor(context.getResources().getColor(
					R.color.regist_title_bg));
			vh.badge.setTextColor(Color.WHITE);
			vh.badge.setBadgePosition(BadgeView.POSITION_BOTTOM_RIGHT);

			vh.tv_name = (TextView) convertView
					.findViewById(R.id.feedbackitem_tv_nickname);
			vh.tv_content = (TextView) convertView
					.findViewById(R.id.feedbackitem_tv_content);
			vh.tv_label = (TextView) convertView
					.findViewById(R.id.feedbackitem_tv_lable);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 点击时隐藏本条目自己的提示图标
		final BadgeView badge = vh.badge;
		vh.iv_headphoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				badge.hide(true);
			}
		});

		TeacherBean teacherBean = getItem(position);

		String url = teacherBean.getAvatar();
		// With no URL nothing is loaded, so a recycled row keeps the avatar it showed before.
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, vh.iv_headphoto);
		}

		vh.tv_name.setText(teacherBean.getTeaName());
		vh.tv_content.setText(teacherBean.getFeedbackText());
		vh.tv_label.setText(teacherBean.getSubName());



		return convertView;
	}

	static class ViewHolder {
		ImageView iv_headphoto;
		TextView tv_name;
		TextView tv_content;
		TextView tv_label;
		BadgeView badge;
	}
}
