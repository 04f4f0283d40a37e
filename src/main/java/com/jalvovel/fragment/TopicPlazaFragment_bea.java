/*
 * Shows a paged topic list under an auto-scrolling banner gallery; both are loaded over HTTP with
 * the user id from prefs. onResume reloads the banners and the first page. A pull from the start
 * resets to page 1 and a pull from the end fetches the next page of 20, while mPullType tells the
 * reply whether to clear the adapter or append to it. Banner scrolling combines a Timer running
 * timeTask, a watcher thread that re-enables timeTask when timeFlag is cleared, and
 * autoGalleryHandler, which moves the selection. Each notification from CollectTopicListObservable
 * deletes the collected topic at Constants.delPosition.
 */
package com.jalvovel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.activity.HomeActivity_bea_Details;
import com.jalvovel.adapter.ImageAdapter;
import com.jalvovel.adapter.TopicAdapter_bea;
import com.jalvovel.base.BaseFragment;
import com.jalvovel.bean.TopicPlaza_bea;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.observer.CollectTopicListObservable;
import com.jalvovel.util.Constants;
import com.jalvovel.util.ELog;
import com.jalvovel.util.SharePreferenceUtil;
import com.jalvovel.view.GuideGallery;
import com.jalvovel.view.ImageTimerTask;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 话题广场fragment
 * 
 */
@SuppressLint("HandlerLeak")
public class TopicPlazaFragment_bea extends BaseFragment implements
		View.OnClickListener, Observer {

	/**
	 * Set from getActivity in onCreateView; the network callbacks, toasts and intents all use it.
	 */
	private Activity activity;

	private PullToRefreshListView mPullRefreshListView;
	private TopicAdapter_bea mTopicAdapter;
	private List<TopicPlaza_bea> topicPlazas;

	// 轮播图
	public GuideGallery images_ga;

	LinearLayout.LayoutParams params;
	private LinearLayout groupLinear;
	
	/**
	 * Built in onCreateView from the Constants.SAVE_USER store; it supplies user_id to the topic
	 * and banner requests.
	 */
	private SharePreferenceUtil prefs;
	
	View view;
	
	//轮播图
	View headerView;
	
	/**
	 * Cleared by onResume to ask the watcher thread for one wake-up of timeTask; the thread then
	 * sets it back to true.
	 */
	public boolean timeFlag = true;
	/**
	 * Loop condition of the watcher thread: reset to false just before a thread starts, and set to
	 * true in onDestroyView.
	 */
	private boolean isExit = false;

	/**
	 * 自动循环的类实例
	 */
	public ImageTimerTask timeTask = null;

	/**
	 * Built with no looper argument, so it is bound to the thread that creates the fragment.
	 * timeTask is given this handler. Message code 1 moves the gallery to the position stored
	 * under "pos", and other codes are ignored.
	 */
	final Handler autoGalleryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				images_ga.setSelection(msg.getData().getInt("pos"));
				break;

			}
		}
	};

	enum PullType {
		TOP, BOTTOM
	}

	/**
	 * Decides what a successful page does to the adapter (TOP clears it first, BOTTOM appends) and
	 * whether a failed page rolls page back.
	 */
	private PullType mPullType = PullType.TOP;

	/**
	 * 1-based page number, sent as pn.
	 */
	int page = 1;

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_topicplaza_bea, container, false);
		// 轮播图视图
		headerView = View.inflate(getActivity(), R.layout.fragment_topicplaza_bea_head, null);
		activity = getActivity();
		prefs = new SharePreferenceUtil(app, Constants.SAVE_USER);
		
		// initTitleBar reads activity and headerView, so both are set before this call.
		initTitleBar(view);

		mPullType = PullType.TOP;

		
		
		//初始化轮播图控件
		images_ga = (GuideGallery) headerView
				.findViewById(R.id.image_wall_gallery);
		// 获取activity对象
		images_ga.setImageActivity(this);
		// 定时器任务
		timeTask = new ImageTimerTask(images_ga, autoGalleryHandler);
		// 获取图片下方的小圆点控件
		groupLinear = (LinearLayout) headerView
				.findViewById(R.id.gallery_point_linear);
		// 给图片下面的小圆点定义参数
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Gives each dot a 5 px margin on its left and right.
		params.setMargins(5, 0, 5, 0);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		CollectTopicListObservable.getInstance().addObserver(this);

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// 轮播图
		timeFlag = false;
		 // The reply goes through loadImage, which starts the Timer and the watcher thread only
		 // when none is running.
		 loadImageData(view);

		// Each resume goes back to the first page, so a successful reply clears the adapter and
		// drops any pages appended earlier.
		mPullType = PullType.TOP;
		page = 1;
		loadData();
	}

	/**
	 * Clearing timeCondition holds timeTask back until the watcher thread sets it again, after the
	 * next resume clears timeFlag.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// 轮播图暂停定时器
		timeTask.timeCondition = false;
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		// Page size is fixed at 20; page gives the position in the list and mPullType gives the
		// kind of pull.
		params.put("pagesize", 20);
		params.put("pn", page);
		params.put("user_id", prefs.getUserId());
		String url = HttpRequestConstant.GET_TOPICLIST_API;
		HttpRequestClient.get(url, params, new LoadCacheResponseLoginouthandler(activity,
				new LoadDatahandler() {
					@Override
					public void onSuccess(String resp) {
						ELog.i(resp);
						try {
							JSONObject json = new JSONObject(resp);
							String status = json.getString("status");
							if ("0".equals(status)) {
								// topicPlazas holds only the latest page; the adapter holds every
								// page loaded since the last clear.
								topicPlazas = JSONArray.parseArray(
										json.getString("data"),
										TopicPlaza_bea.class);
								if (mPullType == PullType.TOP) {
									mTopicAdapter.clear();
								}

								mTopicAdapter.addTopicPlazas(topicPlazas);
								
								// onFinish ends the refresh indicator after any reply as well.
								mPullRefreshListView.onRefreshComplete();
								
							} else if (mPullType == PullType.BOTTOM) {
								// Rolls back the increment made on the pull. For example, a failed
								// request for page 3 leaves page at 2, so the next pull from the
								// end asks for page 3 again.
								page--;
							}
						} catch (Exception e) {
							// Parse failures are only logged, and page is not rolled back in that
							// case.
							e.printStackTrace();
							ELog.e(e.getMessage());
						}
					}

					@Override
					public void onFinish() {
						mPullRefreshListView.onRefreshComplete();
					}
				}));
	}

	private void initTitleBar(View view) {
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		
		mTopicAdapter = new TopicAdapter_bea(activity, mTopicType);
		// The banner header is added before setAdapter, which ListView requires before API level
		// 19.
		mPullRefreshListView.getRefreshableView().addHeaderView(headerView);
		mPullRefreshListView.setAdapter(mTopicAdapter);
		mPullRefreshListView.setPadding(10, 10, 10,10);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Shows the current date and time as the last-updated label of the pull layout.
				String label = DateUtils.formatDateTime(activity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// A pull from the start goes back to page 1; a pull from the end moves on one
				// page, for example from 2 to 3.
				if (mPullRefreshListView.getCurrentMode()
						 == PullToRefreshBase.Mode.PULL_FROM_START) {
					mPullType = PullType.TOP;
					page = 1;
				} else {
					mPullType = PullType.BOTTOM;
					page++;
				}
				loadData();
			}
		});

		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity,
						HomeActivity_bea_Details.class);
				// The offset of 2 maps list positions to adapter indexes: position 2 reads item 0
				// and position 5 reads item 3.
				intent.putExtra("plaza_bea",
						mTopicAdapter.getItem(position - 2));
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Any notification, whatever value carries, deletes the topic at Constants.delPosition.
	 */
	@Override
	public void update(Observable observable, Object value) {
		deleteCollectTopic();// 删除收藏的话题列表
	}

	private void deleteCollectTopic() {
		RequestParams params = new RequestParams();
		// The index comes from Constants.delPosition and is read against the adapter, which holds
		// every loaded page.
		params.put("collections_id",
				mTopicAdapter.getItem(Constants.delPosition).messages_id);
		HttpRequestClient.get(HttpRequestConstant.DELETE_TOPICCOLLECT_API,
				params, new LoadCacheResponseLoginouthandler(activity,
						new LoadDatahandler() {

							@Override
							public void onSuccess(String resp) {
								ELog.i(resp);
								try {
									JSONObject json = new JSONObject(resp);
									String status = json.getString("status");
									if ("0".equals(status)) {
										Toast.makeText(activity, "删除成功",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(activity, "删除失败",
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									ELog.e(e.getMessage());
								}
							}
						}));

		// The row is removed right after the request is started, not when the reply arrives, so
		// the success or failure toast can come after it is gone.
		mTopicAdapter.remove(Constants.delPosition);
	}

	// -------------轮播图---------------

	/**
	 * 加载图片
	 */

	public void loadImage(View view, List<TopicPlaza_bea> plaza_beas) {

		// Clears the dots of an earlier load, so a reload does not add a second row of them.
		groupLinear.removeAllViews();
		// One dot per banner, with only the first marked as current; 3 banners give 3 dots with
		// index 0 highlighted.
		for (int i = 0; i < plaza_beas.size(); i++) {
			ImageView image = new ImageView(getActivity());
			if (i == 0) {
				// 当前页的圆点
				image.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				// 其他页的圆点
				image.setBackgroundResource(R.drawable.feature_point);
			}
			image.setLayoutParams(params);
			groupLinear.addView(image);
		}

		ImageAdapter imageAdapter = new ImageAdapter(plaza_beas, getActivity(),
				groupLinear);
		// A new adapter is set on every load, replacing the banners shown before.
		images_ga.setAdapter(imageAdapter);

		// 设置循环播放
		if (autoGallery == null) {
			autoGallery = new Timer();
			// First tick after 5 s, then every 5 s. Only the first load of a view starts the Timer and
			// the watcher thread; onDestroyView ends both.
			autoGallery.scheduleAtFixedRate(timeTask, 5000, 5000);
			// Set before the thread starts, so a loop stopped by an earlier onDestroyView runs
			// again.
			isExit = false;
			// Every 1.5 s, if timeFlag was cleared, re-enable timeTask and wake it; timeFlag is then
			// set again, so one clear causes one wake-up.
			Thread timeThread = new Thread() {
				public void run() {
					while (!isExit) {
						try {
							// An interrupt is swallowed; only isExit ends the loop, within about
							// 1.5 s of being set.
							Thread.sleep(1500);
						} catch (InterruptedException e) {
						}

						// notifyAll needs the monitor of timeTask, so the check and the wake-up run
						// inside this block.
						synchronized (timeTask) {
							if (!timeFlag) {
								timeTask.timeCondition = true;
								// 我这里使用了notifyAll所以timer类中要使用wait()
								timeTask.notifyAll();
							}
						}
						timeFlag = true;
					}
				};
			};
			timeThread.start();
		}

		/**
		 * 横幅图片点击事件
		 */
		images_ga
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {
						// Clicks are ignored until a banner reply has filled imagePlazas.
						if(imagePlazas == null || imagePlazas.size() == 0){
							return;
						}
						
						Intent intent = new Intent(activity, HomeActivity_bea_Details.class);
						// Gallery positions can run past the list, so the index wraps: with 3
						// banners, position 7 opens banner 1.
						intent.putExtra("plaza_bea",
								imagePlazas.get(pos % imagePlazas.size()));
						activity.startActivity(intent);
					}
				});
	}

	/**
	 * Replaced on each successful banner reply and read by the banner click listener.
	 */
	private List<TopicPlaza_bea> imagePlazas;
	/**
	 * Null while no banner timer runs; loadImage creates it, and onDestroyView cancels it and sets
	 * it back to null.
	 */
	private Timer autoGallery;

	@Override
	public void onDestroyView() {
		CollectTopicListObservable.getInstance().deleteObserver(this);
		isExit = true;
		// Cancelling and nulling the Timer lets the next view start a new one. onCreateView also
		// builds a new timeTask, which matters because a TimerTask cannot be scheduled twice.
		if (autoGallery != null) {
			autoGallery.cancel();
			autoGallery = null;
		}
		super.onDestroyView();
	}

	private void loadImageData(final View view) {
		String url = HttpRequestConstant.IMAGE_URL;
		RequestParams params = new RequestParams();
		params.put("user_id", prefs.getUserId());
		HttpRequestClient.get(url, params, new LoadCacheResponseLoginouthandler(activity,
				new LoadDatahandler() {

					@Override
					public void onSuccess(String resp) {
						try {
							ELog.i(resp);
							JSONObject json = new JSONObject(resp);
							String status = json.getString("status");
							if ("0".equals(status)) {
								if(imagePlazas != null){
									imagePlazas.clear();
								}
								imagePlazas = JSONArray.parseArray(
										json.getString("data"),
										TopicPlaza_bea.class);
								
								// An empty banner list returns here, which leaves the previous
								// gallery and dots in place and starts no timer.
								if(imagePlazas == null || imagePlazas.size() == 0){
									return;
								}
								loadImage(view,imagePlazas);	
							}
						} catch (Exception e) {
							e.printStackTrace();
							ELog.e(e.getMessage());
						}
						
					}
					
				}));

	}
}
