/*
 * Shows the user's favourite topics in a pull-to-refresh list loaded 20 per page from
 * MY_COLLECTION. Favourites can be removed one at a time by long press, or in bulk through an edit
 * mode. The fields page and mPullType are shared by the refresh gesture, onResume and the response
 * callback. TOP resets to page 1 and replaces the list, while BOTTOM advances the page and appends
 * to it. status_type switches the adapter between normal display (0) and selection display (1).
 * While it is 1, taps and long presses do nothing, and the done button calls delCollection for
 * every selected item. Each successful deletion reloads the list.
 */
package com.jalvovel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.adapter.MyAdapter;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.TopicPlaza_bea;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.util.ELog;
import com.jalvovel.view.OpChooseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏话题列表
 */
@SuppressLint("HandlerLeak")
public class Favorite_Topic_bea extends BaseActivity {
	/**
	 * Kept as the context for callbacks inside anonymous listeners, where this refers to the
	 * listener.
	 */
	private Activity activity;
	private PullToRefreshListView mPullRefreshListView;
	private MyAdapter mTopicAdapter;
	/**
	 * 1-based page number sent as "pn".
	 */
	private int page = 1;
	private PullType mPullType = PullType.TOP;
	private List<TopicPlaza_bea> topicPlazas;
	private TextView tv_right,tv_right_done;
	/**
	 * 0 for normal display, 1 while the edit (selection) mode is active. It is passed to the
	 * adapter with every batch it adds.
	 */
	private int status_type = 0;
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_favorite_topic_bea);
		((TextView)findViewById(R.id.tv_title)).setText("我的收藏");
		tv_right = (TextView)findViewById(R.id.tv_right);
		tv_right_done = (TextView)findViewById(R.id.tv_right_done);
		tv_right.setText("编辑");
		mPullType = PullType.TOP;
		activity = this;
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		mTopicAdapter = new MyAdapter(null,this);
		mPullRefreshListView.setAdapter(mTopicAdapter);
		mPullRefreshListView.setPadding(10,10,10,10);
		// BOTH enables pulling from the top to refresh and from the bottom to load more.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pulling from the start reloads page 1. Pulling from the end requests the next
				// page, so page 2 becomes 3.
				if (mPullRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					mPullType = PullType.TOP;
					page = 1;
				} else {
					mPullType = PullType.BOTTOM;
					page++;
				}
				loadData_bea();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every time the screen is shown, including when returning from a topic's details, it
		// reloads from page 1 and replaces the list.
		mPullType = PullType.TOP;
		page = 1;
		loadData_bea();
	}

	private void loadData_bea(){
		RequestParams params = new RequestParams();
		params.put("pagesize", 20);
		params.put("pn", page);
		params.put("user_id",prefs.getUserId());
		HttpRequestClient.get(HttpRequestConstant.MY_COLLECTION,params,
			new LoadCacheResponseLoginouthandler(activity, new LoadDatahandler() {
				@Override
				public void onSuccess(String data) {
					ELog.i(data);
					try {
						JSONObject json = new JSONObject(data);
						String status = json.getString("status");
						// The status arrives as a string; only "0" counts as success.
						if("0".equals(status)){
							topicPlazas = JSONArray.parseArray(json.getString("data"),
									TopicPlaza_bea.class);
							// A TOP load replaces the list, and a BOTTOM load appends to it.
							if (mPullType == PullType.TOP) {
								mTopicAdapter.clear();
							}
							mTopicAdapter.addTopicPlazas(topicPlazas,status_type);
							mPullRefreshListView.onRefreshComplete();
						} else if (mPullType == PullType.BOTTOM) {
							// Undoes the increment made by the pull when the server rejects a
							// next-page request, so the next pull asks for the same page again:
							// page 3 rejected goes back to 2, and the next pull requests 3.
							page--;
						}
					} catch (Exception e) {
						e.printStackTrace();
						ELog.e(e.getMessage());
					}
				}

				@Override
				public void onFinish() {
					// Runs after success or failure, so the refresh indicator stops even when
					// parsing throws.
					mPullRefreshListView.onRefreshComplete();
				}
			}));
	}
	
	
	@Override
	protected void setListener() {
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_right.setVisibility(View.GONE);
				tv_right_done.setVisibility(View.VISIBLE);
				// The items currently shown are copied before clearing. A new adapter is then
				// built and refilled with status_type 1, so the same topics are redrawn in
				// selection mode.
				List<TopicPlaza_bea> shown = new ArrayList<TopicPlaza_bea>();
				for (int i = 0; i < mTopicAdapter.getCount(); i++) shown.add(mTopicAdapter.getItem(i));
				mTopicAdapter.clear();
				status_type = 1;
				mTopicAdapter = new MyAdapter(null,Favorite_Topic_bea.this);
				mPullRefreshListView.setAdapter(mTopicAdapter);
				mPullRefreshListView.setPadding(10,10,10,10);
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				mTopicAdapter.addTopicPlazas(shown, status_type);
			}
		});
		
		tv_right_done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_right_done.setVisibility(View.GONE);
				tv_right.setVisibility(View.VISIBLE);
				status_type = 0;
				// Maps the keys the adapter recorded for ticked items to their topics.
				HashMap<Integer, TopicPlaza_bea> isSelect = mTopicAdapter.getIsSelect();
				// With nothing selected, the list is reloaded to redraw it in normal mode.
				// Otherwise each deletion's success callback does the reload.
				if(isSelect.size() == 0)
					loadData_bea();
				for(Integer key : isSelect.keySet()){
					TopicPlaza_bea tp = isSelect.get(key);
					delCollection(tp);
				}
			}
		});
		
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(status_type !=1){
					Intent intent = new Intent(activity, HomeActivity_bea_Details.class);
					// The position is offset by one because the pull-to-refresh list adds a header
					// row at position 0.
					intent.putExtra("plaza_bea",mTopicAdapter.getItem(position - 1));
					activity.startActivity(intent);
				}
			}
		});
		mPullRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(status_type !=1){
					final TopicPlaza_bea topicPlaza = mTopicAdapter.getItem(position - 1);
					List<String> choose = new ArrayList<String>();
					choose.add("删除该收藏");
					final OpChooseDialog opChooseDialog = new OpChooseDialog(Favorite_Topic_bea.this, "请选择操作", choose);
					opChooseDialog.show();
					opChooseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							// The dialog offers a single option, so choice index 0 is the delete
							// action.
							switch(opChooseDialog.mChooseOp){
							case 0:
								delCollection(topicPlaza);
								break;
							}
						}
					});
				}
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
		
	}
	
	private void delCollection(TopicPlaza_bea topicPlaza){
		RequestParams params = new RequestParams();
		// Removal is sent to ADD_COLLECTTOPIC_API with the topic's messages_id and the user id.
		params.put("messages_id", topicPlaza.messages_id);
		params.put("user_id",prefs.getUserId());
			HttpRequestClient.get(HttpRequestConstant.ADD_COLLECTTOPIC_API,
					params, new LoadCacheResponseLoginouthandler(this,
							new LoadDatahandler() {
								@Override
								public void onSuccess(String data) {
									ELog.i(data);
									try {
										JSONObject json = new JSONObject(data);
										String status = json.getString("status");
										if("0".equals(status)){
											Toast.makeText(Favorite_Topic_bea.this, "操作成功 ", Toast.LENGTH_SHORT).show();
											// On success the list is reloaded, using whatever page
											// and pull type are currently set.
											loadData_bea();
										}else
										    Toast.makeText(Favorite_Topic_bea.this, "操作失败 ", Toast.LENGTH_SHORT).show();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}));

	}
	

	@Override
	protected void loadData() {
		
	}
	
	/**
	 * Records which end the last pull came from, so the response handler knows whether to replace
	 * or append.
	 */
	enum PullType {
		TOP, BOTTOM
	}
}
