/*
 * Lists the student's teachers so the user can open a conversation with one. Each onResume runs a
 * two-step chain. loadNewStuId sends the stored area code and student id and saves the returned
 * new student id in prefs. loadWorkData then uses that saved id to fetch the teacher list into
 * FeedBackAdapter. Tapping a teacher opens CommunicationActivity with the teacher's id, name and
 * avatar. The back key is routed to app.exitBy2Click instead of closing the screen.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.adapter.FeedBackAdapter;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.TeacherBean;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.net.XesNetUtility;
import com.jalvovel.util.Args;
import com.jalvovel.util.ELog;
import com.jalvovel.view.MyAlertDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

	private ListView listView;
	private FeedBackAdapter adapter;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_feedback);
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView)findViewById(R.id.tv_title)).setText("交流反馈");
		findViewById(R.id.tv_right).setVisibility(View.GONE);
		// The back arrow is hidden, so leaving the screen goes through the back-key handling in
		// onKeyDown.
		findViewById(R.id.back_layout).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.feedback_listview);
		adapter = new FeedBackAdapter(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void loadData() {
	
	}

	private void loadNewStuId() {
		// The signing input is the two values joined as text: area code "01" and student id "123"
		// give "01123". It feeds both the key parameter and the header map.
		String signData = prefs.getAreaCode() + prefs.getStuId();
		RequestParams reqParams = new RequestParams();
		reqParams.put("areaCode", prefs.getAreaCode());
		reqParams.put("stuId",prefs.getStuId());
		reqParams.put("key",XesNetUtility.getAppKeyNewStuId(signData));
		Map<String, String> headerMap = XesNetUtility.getHeaderMap(signData);
		HttpRequestClient.get(headerMap,HttpRequestConstant.GET_NEWSTU_ID_API, reqParams,
				new LoadCacheResponseLoginouthandler(this,
						new LoadDatahandler() {
							@Override
							public void onSuccess(String data) {
								ELog.i(data);
								try {
									JSONObject json = new JSONObject(data);
									boolean rlt = json.optBoolean("rlt");
									if (rlt) {
										// On success, "msg" carries the new student id. It must be
										// saved before loadWorkData runs, because that method
										// reads it back from prefs.
										prefs.setNewStuId(json.optString("msg"));
										loadWorkData();
									} else {
										new MyAlertDialog(mContext, json.optString("msg"))
												.Show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									new MyAlertDialog(mContext, "操作错误").Show();
								}
							}
						}));
	}

	private void loadWorkData() {
		// The new student id alone is the signing input for the app key and the headers.
		String signData = prefs.getNewStuId();
		RequestParams reqParams = new RequestParams();
		reqParams.put("areaCode",prefs.getAreaCode());
		reqParams.put("stuId", prefs.getNewStuId());
		reqParams.put("appKey", XesNetUtility.getAppKey(signData));
		Map<String, String> header = XesNetUtility.getHeaderMap(signData);
		HttpRequestClient.get(header,HttpRequestConstant.GET_TEACHER_API, reqParams,
				new LoadCacheResponseLoginouthandler(this,
						new LoadDatahandler() {
							@Override
							public void onSuccess(String data) {
								ELog.i(data);
								try {
									JSONObject json = new JSONObject(data);
									boolean rlt = json.optBoolean("rlt");
									if (rlt) {
										// The teacher array is read from the "teacher" field and
										// handed to the adapter.
										List<TeacherBean> list = JSONArray.parseArray(json.optString("teacher"), TeacherBean.class);
										adapter.addData(list);
									} else {
										new MyAlertDialog(mContext, json.optString("msg"))
												.Show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									new MyAlertDialog(mContext, "操作错误").Show();
								}
							}
						}));
	}
	
	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(FeedBackActivity.this,
						CommunicationActivity.class);
				// A plain ListView has no header row, so the position indexes the adapter
				// directly.
				TeacherBean bean = adapter.getItem(position);
				intent.putExtra(Args.TEACHER_ID, bean.getTeaId());
				intent.putExtra(Args.TEACHER_NAME, bean.getTeaName());
				intent.putExtra(Args.URL, bean.getAvatar());
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Only the key-down event of the back key is intercepted. Returning true stops the default
		// handling, which would finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 点击了back!!!
			app.exitBy2Click(this);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run again each time the screen becomes visible.
		loadNewStuId();
	}
	
}
