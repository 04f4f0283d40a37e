/*
 * Shows the comments on one message as stacked floors. On every resume it fetches the comment list
 * for the intent's messages_id and stores it in datas. It then builds one floor with addComment
 * for each comment that has no parent. addComment uses addSubFloors and sort to collect that
 * comment and its replies in floor order. It shows the last entry itself and hands the rest to a
 * FloorView as sub floors. The bottom button opens PostDiscussActivity to post on the message.
 */
package com.jalvovel.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.activity.PostDiscussActivity;
import com.jalvovel.adapter.TopicAdapter;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.Comment_bea;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.util.ELog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentActivity_bea extends BaseActivity {

	private TextView mTVBack;
	
	/**
	 * Overwritten on every addComment call, so it only ever refers to the floor most recently
	 * built.
	 */
	private ViewGroup floor;
	private LayoutInflater inflater;
	private LinearLayout container;
	private List<Comment_bea> datas;
	/**
	 * Replaced in initViews by the intent's messages_id extra, which is null when the extra is
	 * absent.
	 */
	private String messages_id = "-1";
	private RelativeLayout btn_bottom;

	/**
	 * Needs datas already loaded. The collected list is never empty, because cmt comes from datas
	 * and matches its own comments_id, so get(size-1) is safe here.
	 */
	private void addComment(Comment_bea cmt) {
		floor = (ViewGroup) inflater.inflate(R.layout.comment_list_item, null);
		ImageView floor_avatar = (ImageView) floor.findViewById(R.id.floor_avater);
		TextView floor_date = (TextView) floor.findViewById(R.id.floor_date);
		TextView floor_username = (TextView) floor.findViewById(R.id.floor_username);
		TextView floor_content = (TextView) floor.findViewById(R.id.floor_content);
		
		// after sorting by floor number, the last entry is the one shown in this floor
		List<Comment_bea> beas = addSubFloors(cmt.getComments_id());
		Comment_bea bea = beas.get(beas.size()-1);
		// A lone entry means no replies, so a reply targets that comment's comments_id. Otherwise
		// the shown entry is a reply, and a reply targets its re_comments_id.
		if(beas.size()==1) {
			PopwindowUtils.viewSetOnclick(floor_content, this, bea, PopwindowUtils.comments_id_type);
		} else {
			PopwindowUtils.viewSetOnclick(floor_content, this, bea, PopwindowUtils.re_comments_id_type);
		}

		// Drops the shown entry, so the rest, still in ascending floor order, become the sub
		// floors.
		beas.remove(beas.size()-1);
		
		floor_date.setText(DateFormatUtils.formatPretty(DateFormatUtils.parse(bea.getComments_time())));
		
		floor_username.setText(bea.getUserName());
		ImageLoader.getInstance().displayImage(bea.getHead_url(), floor_avatar, GlobalContext.OPTIONS_DYNAMIC_BG);
		TopicAdapter.setContent(floor_content, bea.getContent());
		FloorView subFloors = (FloorView) floor.findViewById(R.id.sub_floors);
		SubComments cmts  = new SubComments(beas);
		subFloors.setComments(cmts);
		subFloors.setFactory(new SubFloorFactory());
		subFloors.setBoundDrawer(getResources().getDrawable(R.drawable.bound));
		subFloors.init(bea);
		container.addView(floor);
		
	}

	/**
	 * Keeps each entry whose own id or parent id equals parentId, then orders them by floor
	 * number. Example: parentId 7, with comment 7 on floor 1 and replies on floors 3 and 2, yields
	 * floors 1, 2, 3.
	 */
	private List<Comment_bea> addSubFloors(long parentId) {
		ArrayList<Comment_bea> list = new ArrayList<Comment_bea>();
		for(int i = 0; i < datas.size(); i++) {
			if(datas.get(i).getComments_id()==parentId) {
				list.add(datas.get(i));
			}
			if(datas.get(i).getRe_comments_id()==parentId) {
				list.add(datas.get(i));
			}
		}
		sort(list);
		
		return list;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_comment_bea);
		messages_id = getIntent().getStringExtra("messages_id");
		mTVBack = (TextView)findViewById(R.id.text_back);

		inflater = getLayoutInflater();
		container = (LinearLayout) findViewById(R.id.container);
		
		btn_bottom = (RelativeLayout) findViewById(R.id.btn_bottom);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the floors are rebuilt after returning from the posting
		// screen.
		loadDataBea();
	}

	@Override
	protected void loadData() {
	}

	private void loadDataBea() {
		String url = HttpRequestConstant.GET_PINGLUN_LIST;
		RequestParams params = new RequestParams();
		params.put("messages_id", messages_id);

		HttpRequestClient.get(url,params, new LoadCacheResponseLoginouthandler(this, new LoadDatahandler() {

			@Override
			public void onSuccess(String data) {
				try {
					ELog.i(data);
					JSONObject obj = new JSONObject(data);
					String status = obj.getString("status");
					// Only status "0" is handled; any other status leaves the current floors on
					// screen.
					if("0".equals(status)) {
						if(container!=null) {
							// Cleared before parsing, so an empty result leaves no stale floors.
							container.removeAllViews();
						}
						datas = JSONArray.parseArray(obj.getString("data"), Comment_bea.class);
						if(datas==null || datas.size()<=0) {
							return;
						}
						// top-level comments have no parent comment
						List<Comment_bea> reBeas = new ArrayList<Comment_bea>();
						for(Comment_bea cmt : datas) {
							// NULL_PARENT marks a comment with no parent; each such comment
							// becomes one floor.
							if(cmt.getRe_comments_id()==Comment_bea.NULL_PARENT) {
								reBeas.add(cmt);
							}
						}
						for(Comment_bea cmt : reBeas) {
							addComment(cmt);
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					ELog.e(e.getMessage());
				}
			}
		}
				));
	}

	@Override
	protected void setListener() {
		mTVBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_bottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommentActivity_bea.this, PostDiscussActivity.class);
				intent.putExtra("messages_id", messages_id);
				// The bottom button always sends "-1" here, unlike the per-comment ids that
				// PopwindowUtils sends.
				intent.putExtra("re_comments_id", "-1");
				startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * In-place bubble sort into ascending floor number. The strict greater-than keeps equal floors
	 * in their collected order. Example: 3, 1, 2 becomes 1, 2, 3 in the first pass as 3 moves
	 * right twice.
	 */
	public void sort(List<Comment_bea> list) {
		for (int i = 0; i < list.size() - 1; i++)
			for (int j = 1; j < list.size() - i; j++) {
				if (list.get(j - 1).getFloorNum() > list.get(j).getFloorNum()) {
					Comment_bea tmp = list.get(j - 1);
					list.set(j - 1, list.get(j));
					list.set(j, tmp);
				}
			}
	}
}
