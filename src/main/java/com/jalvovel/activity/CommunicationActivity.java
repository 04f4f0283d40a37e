/*
 * Shows one teacher's feedback for the current student as chat-style rows, and opens that
 * teacher's course planning. initViews reads the teacher id, name and a URL from the starting
 * intent. loadData runs after initViews in BaseActivity, so mTeacherId and mAdapter are already
 * set when the request is built. The request carries an app key and a header map that
 * XesNetUtility builds from the teacher id. A reply whose rlt is true has its feedback array
 * turned into ZKChatMsg rows for the adapter; any other reply shows the server's msg in a dialog.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.adapter.ChatMsgViewAdapter;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.chat.ZKChatMsg;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One teacher's feedback on the child, and the way into that teacher's course planning.
 */
public class CommunicationActivity extends BaseActivity {
	private ChatMsgViewAdapter mAdapter;
	private String mTeacherId;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_guihua);
		// Null when the intent has no teacher id; the value goes unchanged into the request and
		// into GuihuaActivity.
		mTeacherId = getIntent().getStringExtra(Args.TEACHER_ID);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(Args.TEACHER_NAME));
		((TextView) findViewById(R.id.tv_right)).setText("课程规划");
		mAdapter = new ChatMsgViewAdapter(this);
		// The adapter gets the teacher's name and the intent's URL along with the rows, for
		// building each message view.
		mAdapter.setTeacherName(getIntent().getStringExtra(Args.TEACHER_NAME),
				getIntent().getStringExtra(Args.URL));
		((ListView) findViewById(R.id.listview)).setAdapter(mAdapter);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GuihuaActivity.class);
				// Uses the same "teaId" key that the feedback request sends.
				intent.putExtra("teaId", mTeacherId);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void loadData() {
		RequestParams params = new RequestParams();
		params.put("areaCode", prefs.getAreaCode());
		params.put("stuId", prefs.getNewStuId());
		params.put("teaId", mTeacherId);
		// Both the app key and the header map are built from the teacher id, so they follow
		// whatever intent value was read.
		params.put("appKey", XesNetUtility.getAppKey(mTeacherId));
		Map<String, String> header = XesNetUtility.getHeaderMap(mTeacherId);
		HttpRequestClient.get(header, HttpRequestConstant.GET_STUDENT_FEEDBACK, params,
				new LoadCacheResponseLoginouthandler(this, new LoadDatahandler() {
					@Override
					public void onSuccess(String data) {
						ELog.i(data);
						try {
							JSONObject json = new JSONObject(data);
							// A missing or false rlt counts as failure, and its msg, or an empty
							// text when msg is missing, goes into the dialog.
							if (json.optBoolean("rlt")) {
								// fastjson parses the feedback text, itself a JSON array string,
								// straight into ZKChatMsg objects.
								List<ZKChatMsg> list = com.alibaba.fastjson.JSONArray.parseArray(
										json.optString("feedback"), ZKChatMsg.class);
								mAdapter.addData(list);
							} else {
								new MyAlertDialog(mContext, json.optString("msg")).Show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							new MyAlertDialog(mContext, "操作错误").Show();
						}
					}
				}));
	}
}
