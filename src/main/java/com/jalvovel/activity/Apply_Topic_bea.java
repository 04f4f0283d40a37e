/*
 * Shows the user's sign-ups in a pull-to-refresh list, loaded 20 per page from the MY_APPLY
 * endpoint. A pull from the top resets to page 1 and replaces the list; a pull from the bottom
 * asks for the next page and appends it. onResume reloads page 1 each time, and tapping a row
 * opens HomeActivity_bea_Details with that item. page and mPullType are shared by the refresh
 * listener and the response handler, so each reply is handled by the pull type that was set last.
 */
package com.jalvovel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.adapter.TopicAdapter_bea;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.TopicPlaza_bea;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.util.ELog;

import java.util.List;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Apply_Topic_bea extends BaseActivity {
	
	private Activity activity;
	private TopicAdapter_bea mTopicAdapter;
	private List<TopicPlaza_bea> topicPlazas;
	/**
	 * Sent as pn; starts at 1 and goes back to 1 on each top pull or resume.
	 */
	int page = 1;

    /**
     * 列表展示
     */
    private PullToRefreshListView mPullRefreshListView;
    /** 刷新类型 */
    private PullType mPullType = PullType.TOP;
    
    @Override
    protected void initViews() {
    	setContentView(R.layout.activity_favorite_topic_bea);
    	((TextView) findViewById(R.id.tv_title)).setText("我的报名");
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        mPullType = PullType.TOP;
        activity = this;
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        mTopicAdapter = new TopicAdapter_bea(this, "");
		mPullRefreshListView.setAdapter(mTopicAdapter);
		mPullRefreshListView.setPadding(10, 10, 10, 10);
		// BOTH turns on pulling from the start and from the end, the two branches that onRefresh
		// handles.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// The refresh header shows the abbreviated date and time of this refresh.
						String label = DateUtils.formatDateTime(
								activity,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// The mode is checked on each pull: the start means reload page 1,
						// anything else means the next page, e.g. page 3 becomes 4.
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
    	// Reloads from page 1 each time the screen comes back. With TOP, the list is
    	// replaced, not duplicated.
    	mPullType = PullType.TOP;
    	page = 1;
    	loadData_bea();
    }

    /**
     * 加载数据
     */
    private void loadData_bea() {
    	RequestParams params = new RequestParams();
    	// 20 rows per page, the current page number and the user id taken from the prefs field.
    	params.put("pagesize", 20);
		params.put("pn", page);
		params.put("user_id", prefs.getUserId());
		HttpRequestClient.get(HttpRequestConstant.MY_APPLY, params,
				new LoadCacheResponseLoginouthandler(activity, new LoadDatahandler() {
					@Override
					public void onSuccess(String data) {
						ELog.i(data);
						try {
							JSONObject obj = new JSONObject(data);
							// A missing status or data key throws JSONException, which is caught
							// below and only logged; page is then left as it was.
							String status = obj.getString("status");
							// Only status "0" changes the list; any other reply takes back a next page's number.
							if("0".equals(status)){
								topicPlazas = JSONArray.parseArray(obj.getString("data"), TopicPlaza_bea.class);
								// Top pulls clear first so that page 1 replaces the list; bottom
								// pulls append to it.
								if (mPullType == PullType.TOP)
									mTopicAdapter.clear();
								mTopicAdapter.addTopicPlazas(topicPlazas);
								mPullRefreshListView.onRefreshComplete();
							} else if (mPullType == PullType.BOTTOM) {
								page--;
							}
						}catch (Exception e) {
							e.printStackTrace();
							ELog.e(e.getMessage());
						}
					}

					@Override
					public void onFinish() {
						// Ends the refresh indicator here as well, since the success branch does
						// so only for status "0".
						mPullRefreshListView.onRefreshComplete();
					}
				}));
    }
    
    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	Intent i = new Intent(activity,HomeActivity_bea_Details.class);
				// position - 1 because row 0 of the pull-to-refresh list is its header, so tapping
				// the first item (position 1) opens adapter item 0.
				i.putExtra("plaza_bea", mTopicAdapter.getItem(position-1));
				activity.startActivity(i);
            }
        });
    }

    /**
     * TOP means the next reply replaces the list; BOTTOM means it is appended, and a failed page
     * number is taken back.
     */
    enum PullType {
        TOP, BOTTOM;
    }
    
}
