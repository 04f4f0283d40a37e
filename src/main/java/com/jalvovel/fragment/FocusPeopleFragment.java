/*
 * Shows the people the user follows in a swipe list, fetched three per page starting from page 1.
 * onCreateView starts the paged load and builds the adapter, and each reply feeds the shared
 * focusPeoples list into that adapter through setData. Between onViewCreated and onDestroyView the
 * fragment observes FocusPeopleListObservable. Each notification deletes the entry at
 * Constants.delPosition, both on the server and in focusPeoples.
 */
package com.jalvovel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.adapter.SwipeAdapter;
import com.jalvovel.base.BaseFragment;
import com.jalvovel.entity.FocusPeople;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.observer.FocusPeopleListObservable;
import com.jalvovel.util.Constants;
import com.jalvovel.util.ELog;
import com.jalvovel.view.SwipeListView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注的人
 */
public class FocusPeopleFragment extends BaseFragment  implements Observer{

	private SwipeListView swipeListView;

	private SwipeAdapter adapter;
	/**
	 * Shared by loadData, which replaces or extends it, and by update, which removes from it;
	 * after each change the adapter is either given setData or rebuilt.
	 */
	private List<FocusPeople> focusPeoples;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_focuspeople, null);
		
		swipeListView = (SwipeListView) view.findViewById(R.id.focuspeople_swipelistview);
		// Only starts the request. The list reaches the adapter later, through setData in
		// onSuccess, and onSuccess reads the adapter that is assigned just below.
		loadData(1, 3);
	
		adapter = new SwipeAdapter(activity, focusPeoples,
				swipeListView.getRightViewWidth());
		swipeListView.setAdapter(adapter);
		swipeListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
					}
				});

		return view;
	}

	/**
	 * Any notification triggers a delete, whatever value carries. The local entry is removed right
	 * after the request is started, not when the reply arrives, so the success or failure toast
	 * can appear after the row is gone. For example, with delPosition 2 the third person is sent
	 * and removed, and everyone after moves up one index.
	 */
	@Override
	public void update(Observable observable, Object value) {
		RequestParams params = new RequestParams();
		params.put("relation_id", focusPeoples.get(Constants.delPosition).getRelation_id() );
		HttpRequestClient.get(HttpRequestConstant.DELETE_FOCUSPEOPLE_API,params,  
				new LoadCacheResponseLoginouthandler(
						activity, new LoadDatahandler() {
							
							@Override
							public void onSuccess(String resp) {
								ELog.i(resp);
								try {
									JSONObject json = new JSONObject(resp);
									String status = json.getString("status");
									if("0".equals(status)){
										Toast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show();
									}else{
										Toast.makeText(activity, "删除失败", Toast.LENGTH_LONG).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									ELog.e(e.getMessage());
								}
							}
						}));
		focusPeoples.remove(Constants.delPosition);
		Toast.makeText(activity, "item onclick " + Constants.delPosition, Toast.LENGTH_SHORT)
		.show();
		// A new adapter is set instead of notifying the old one, so the list is redrawn from the
		// shortened focusPeoples.
		adapter = new SwipeAdapter(activity, focusPeoples, swipeListView.getRightViewWidth());
		swipeListView.setAdapter(adapter);
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		FocusPeopleListObservable.getInstance().addObserver(this);
		
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		FocusPeopleListObservable.getInstance().deleteObserver(this);
		super.onDestroyView();
	}
	
	//加载关注的人的列表数据
	private void loadData(int page, int pageSize) {
		// Worked case with pageSize 3: page 1 returns 3 people, so page 2 is requested; page 2
		// returns 1, the list then holds 4 and loading stops. A status other than "0" leaves the
		// list as it was and requests no further page.
		RequestParams params = new RequestParams();
		params.put("pagesize", pageSize);
		params.put("pn", page);
	
		HttpRequestClient.get(HttpRequestConstant.GET_FOCUSPEOPLE_LIST, params, new LoadCacheResponseLoginouthandler(activity,
				new LoadDatahandler() {

					@Override
					public void onSuccess(String resp) {
						ELog.i(resp);
						try {
							JSONObject json = new JSONObject(resp);
							String status = json.getString("status");
							if ("0".equals(status)) {
								// Page 1 replaces the whole list and later pages are appended; a
								// full page asks for the next one.
								List<FocusPeople> got = JSONArray.parseArray(
										json.getString("data"),
										FocusPeople.class);
								if (page == 1) focusPeoples = got; else focusPeoples.addAll(got);
								adapter.setData(focusPeoples);
								adapter.notifyDataSetChanged();
								if (got.size() == pageSize) loadData(page + 1, pageSize);
							}
						} catch (JSONException e) {
							// A malformed reply is only logged, and no further page is requested.
							e.printStackTrace();
							ELog.e(e.getMessage());
						}
					}
				}));
	}

}
