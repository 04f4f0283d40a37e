/*
 * Shows one row per comment thread. getView takes the thread's last comment and passes it, with a
 * copy of the whole thread, to addComment. addComment inflates a floor, fills it with avatar,
 * name, date, content and a source-article label, and hands the earlier comments to a FloorView as
 * nested sub-floors. Rows are reused through a holder that keeps only the container, and the
 * container is emptied before each bind.
 */
package com.jalvovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.activity.HomeActivity_bea_Details;
import com.jalvovel.bean.CommentThread;
import com.jalvovel.bean.Comment_bea;
import com.jalvovel.bean.TopicPlaza_bea;
import com.jalvovel.comment.DateFormatUtils;
import com.jalvovel.comment.FloorView;
import com.jalvovel.comment.PopwindowUtils;
import com.jalvovel.comment.SubComments;
import com.jalvovel.comment.SubFloorFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders each CommentThread as one floor: its last comment is the main entry, and the earlier
 * items are drawn as nested sub-floors above it.
 */
public class ReceiveCommentsAdapter extends BaseAdapter {
	private Context context;
	private List<CommentThread> list = new ArrayList<CommentThread>();

	public ReceiveCommentsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null argument is ignored and the current threads stay shown. Otherwise the entries are
	 * copied, so later changes to the caller's list do not reach the adapter until this is called
	 * again.
	 */
	public void setCommentThreads(List<CommentThread> list) {
		if (list != null) {
			this.list.clear();
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CommentThread getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderComment vh = null;
		if (convertView == null) {
			vh = new ViewHolderComment();
			convertView = View.inflate(context, R.layout.activity_comment_bea, null);
			// The shared layout's comment frame and bottom button are hidden once, when the row is
			// inflated, so only the container shows in list rows.
			convertView.findViewById(R.id.framelayout_comment).setVisibility(View.GONE);
			convertView.findViewById(R.id.btn_bottom).setVisibility(View.GONE);
			vh.container = (LinearLayout) convertView.findViewById(R.id.container);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolderComment) convertView.getTag();
		}
		// A recycled row still holds the previous thread's floor; without this, floors would pile
		// up in one row.
		vh.container.removeAllViews();
		try {
			CommentThread commentThread = list.get(position);
			// The last item is the main comment. For items [a, b, c] the floor shows c, and
			// addComment trims its copy to [a, b] for the sub-floors. An empty items list throws
			// here and leaves the row blank.
			Comment_bea cmt = commentThread.items.get(commentThread.items.size() - 1);
			// A copy is passed because addComment removes from it, which keeps the thread's own
			// list intact for the next bind.
			addComment(vh.container, cmt, new ArrayList<Comment_bea>(commentThread.items));
		} catch (Exception e) {

		}

		return convertView;
	}

	/**
	 * Builds one floor view for cmt and appends it to container; beas, a copy of the thread, is
	 * shortened by one.
	 */
	private void addComment(LinearLayout container, final Comment_bea cmt, List<Comment_bea> beas) {
		ViewGroup floor = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
		ImageView floor_avatar = (ImageView) floor.findViewById(R.id.floor_avater);
		TextView floor_date = (TextView) floor.findViewById(R.id.floor_date);
		TextView floor_username = (TextView) floor.findViewById(R.id.floor_username);
		TextView floor_content = (TextView) floor.findViewById(R.id.floor_content);
		final TextView floor_come_from = (TextView) floor.findViewById(R.id.floor_come_from);
		floor_come_from.setVisibility(View.VISIBLE);
		floor.findViewById(R.id.floor_divider_lin).setVisibility(View.GONE);
		floor_date.setText(DateFormatUtils.formatPretty(DateFormatUtils.parse(cmt.getComments_time())));
		floor_username.setText(cmt.getUserName());

		// A size of one means the thread holds only this comment, so it is bound as a plain
		// comment rather than a reply.
		if (beas.size() == 1) {
			PopwindowUtils.viewSetOnclick(floor_content, context, cmt, PopwindowUtils.comments_id_type);
		} else {
			PopwindowUtils.viewSetOnclick(floor_content, context, cmt, PopwindowUtils.re_comments_id_type);
		}

		try {
			// Removes cmt itself, leaving only the earlier comments for the sub-floors.
			beas.remove(beas.size() - 1);
		} catch (Exception e) {

		}

		ImageLoader.getInstance().displayImage(cmt.getHead_url(), floor_avatar, GlobalContext.OPTIONS_DYNAMIC_BG);

		// Article fields are copied from the comment so the source label can open
		// HomeActivity_bea_Details for that article.
		final TopicPlaza_bea plaza_bea = new TopicPlaza_bea();
		plaza_bea.agree_status = cmt.agree_status;
		plaza_bea.collections_status = cmt.collections_status;
		plaza_bea.detal_url = cmt.detal_url;
		plaza_bea.messages_commentnum = cmt.messages_commentnum;
		plaza_bea.messages_id = cmt.messages_id;
		plaza_bea.picture_url = cmt.picture_url;
		plaza_bea.summary = cmt.summary;
		plaza_bea.title = cmt.title;
		floor_come_from.setText("来自文章：《" + cmt.title + "》");
		floor_come_from.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, HomeActivity_bea_Details.class);
				i.putExtra("plaza_bea", plaza_bea);
				context.startActivity(i);
			}
		});

		TopicAdapter.setContent(floor_content, cmt.getContent());
		// Bound again after setContent. beas is empty here exactly when it held one entry before
		// the removal, so the type matches the earlier choice.
		PopwindowUtils.viewSetOnclick(floor_content, context, cmt, beas.isEmpty() ? PopwindowUtils.comments_id_type : PopwindowUtils.re_comments_id_type);
		FloorView subFloors = (FloorView) floor.findViewById(R.id.sub_floors);
		SubComments cmts = new SubComments(beas);
		subFloors.setComments(cmts);
		subFloors.setFactory(new SubFloorFactory());
		subFloors.setBoundDrawer(context.getResources().getDrawable(R.drawable.bound));
		// Called last, after comments, factory and bound drawer are set, with cmt as the main
		// comment.
		subFloors.init(cmt);
		container.addView(floor);

	}

	static class ViewHolderComment {
		LinearLayout container;
	}

}
