/*
 * Lists the comment threads the current user has received, in a pull-to-refresh list. Each pull
 * and each resume sends the same request with the user id from prefs. The reply replaces the
 * adapter's threads rather than adding to them. The pull indicator is ended in onFinish.
 */
package com.jalvovel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.adapter.ReceiveCommentsAdapter;
import com.jalvovel.base.BaseFragment;
import com.jalvovel.bean.CommentThread;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.util.ELog;

import java.util.List;

import org.json.JSONObject;

/**
 * 主页
 */
public class MyHomePageFragment extends BaseFragment{
	ReceiveCommentsAdapter adapter;
	
	private PullToRefreshListView mPullRefreshListView;
	
	int page = 1;
	
	private PullType mPullType = PullType.TOP;
	
	/**
	 * Holds the last successfully parsed threads; a reply with any other status leaves it
	 * unchanged.
	 */
	List<CommentThread> list = null;
	
	
	enum PullType{
		TOP,
		BOTTOM
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View myhomepageView = inflater.inflate(R.layout.fragment_myhomepage, null);
		findViews(myhomepageView);
		return myhomepageView;
	}

	private void findViews(View view) {
		mPullType = PullType.TOP;
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		// Padding is given in pixels, not dp.
		mPullRefreshListView.setPadding(10, 10, 10, 10);
		// BOTH allows pulling from the start and from the end of the list.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new ReceiveCommentsAdapter(getActivity());
		mPullRefreshListView.setAdapter(adapter);
		// A pull from either end asks for the received comments again.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
			}
		});
	}

	protected void loadData() {
		RequestParams params = new RequestParams();
		params.put("user_id", prefs.getUserId());
		HttpRequestClient.get(HttpRequestConstant.receiveComments, params, new LoadCacheResponseLoginouthandler(activity,
				new LoadDatahandler() {
					@Override
					public void onSuccess(String resp) {
						ELog.i(resp);
						try {
							JSONObject json = new JSONObject(resp);
							String status = json.getString("status");
							if ("0".equals(status)) {
								list = JSONArray.parseArray(
										json.getString("data"),
										CommentThread.class);
							}	
							// Runs whatever status came back, so a reply with another status
							// passes the previous list again, or null before the first success.
							adapter.setCommentThreads(list);
						} catch (Exception e) {
							// A parse failure skips setCommentThreads, so the adapter keeps its
							// current threads.
							e.printStackTrace();
							ELog.e(e.getMessage());
						}
						
					}

					@Override
					public void onFinish() {
						// The indicator is stopped here rather than in onSuccess, so a reply that
						// fails to parse still ends the pull.
						mPullRefreshListView.onRefreshComplete();
					}
				}));
	}
	@Override
	public void onResume() {
		super.onResume();
		// Requests again on every resume and passes each result to setCommentThreads.
		loadData();
	}
}
