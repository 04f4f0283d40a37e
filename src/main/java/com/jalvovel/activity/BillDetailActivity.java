/*
 * Shows the current student's card details as a fixed four-row label/value list, plus a card-level
 * label, filled from a server response. `initViews` puts four blank placeholders in `list` so the
 * adapter can draw rows before any data arrives. `loadData` calls `getStudentInfo`, which reads
 * the area code and student id from `prefs` and signs the request headers with the two joined
 * together. On success it maps the numeric level to a label, overwrites the placeholders by
 * position and notifies the adapter. `strs` and `list` are paired by index, and `strs` alone sets
 * the row count.
 */
package com.jalvovel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.StudentDetailBean;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.net.XesNetUtility;
import com.jalvovel.util.ELog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BillDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView mListView;
	private BillDetailAdapter adapter;
	private FrameLayout mFLBack;
	/**
	 * Row labels in display order. `getCount` returns this array's length, so `list` must hold at
	 * least as many entries.
	 */
	private static String[] strs = new String[] { "学员姓名", "学员卡卡号", "开卡时间",
			"学员卡余额" };
	/**
	 * Row values, indexed like `strs`. It starts empty and is padded in `initViews`, and the
	 * response handler replaces entries with `set` rather than adding them.
	 */
	private List<String> list = new ArrayList<String>();
	StudentDetailBean mDetailBean;
	TextView mCurLevelView;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_billdetail);
		mListView = (ListView) findViewById(R.id.billdetail_listview);
		mFLBack = (FrameLayout) findViewById(R.id.billdetail_iv_back);
		mCurLevelView=(TextView)findViewById(R.id.tv_cardLevel);
		// These four placeholders match the four labels. Without them, `getView` would call
		// `list.get(position)` on an empty list and throw `IndexOutOfBoundsException`, because the
		// count comes from `strs`.
		list.add(" ");
		list.add(" ");
		list.add(" ");
		list.add(" ");
		adapter = new BillDetailAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	protected void loadData() {
		getStudentInfo();
	}
	
	/**
	 * Requests the card-level list for the stored area code, with headers signed from the area
	 * code alone. When `rlt` is true, the `levelBeans` string is parsed into `StuLevel` objects.
	 * Any parse error is printed and swallowed.
	 */
	void getStudentLevel() {
		// 获取学员卡等级列表
		RequestParams param = new RequestParams();
		String areaCode = prefs.getAreaCode();
		param.put("areaCode", areaCode);
		Map<String, String> header = XesNetUtility.getHeaderMap(areaCode);
		HttpRequestClient.get(header, HttpRequestConstant.STUDENT_LEVEL_API,
				param, new LoadCacheResponseLoginouthandler(this,
						new LoadDatahandler() {
							@Override
							public void onSuccess(String result) {
								ELog.i(result);
								try {
									JSONObject rootObj = new JSONObject(result);
									boolean rlt = rootObj.optBoolean("rlt");
									if (rlt) {
										String students = rootObj.optString("levelBeans");
										JSONArray.parseArray(students, StuLevel.class);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String errCode, String msg) {
								super.onFailure(errCode, msg);
								ELog.i(errCode + msg);
							};
						}));

	}
	/**
	 * Maps a level number to its label by index, so 2 gives "金卡". Anything outside 0..3, for
	 * example -1 or 4, falls back to index 0, "普通卡".
	 */
	String getStudentLevel(int level) {
		String[] levelArray= new String[]{"普通卡","银卡","金卡","白金卡"};
		if(level<0||level>=levelArray.length)
			return levelArray[0];
		return levelArray[level];
	}
	

	private void getStudentInfo() {
		RequestParams param = new RequestParams();
		String areaCode = prefs.getAreaCode();
		String stuId = prefs.getStuId();
		param.put("areaCode", areaCode);
		param.put("stuId", stuId);
		// The signature input is the area code followed by the student id with no separator, so
		// "A1" and "23" give "A123".
		String signString = areaCode + stuId;
		Map<String, String> headers = XesNetUtility.getHeaderMap(signString);
		HttpRequestClient.get(headers, HttpRequestConstant.GET_STUDETAIL_API,
				param, new LoadCacheResponseLoginouthandler(this,
						new LoadDatahandler() {
							@Override
							public void onSuccess(String result) {
								ELog.i(result);
								JSONObject object;
								try {
									object = new JSONObject(result);
									// `getBoolean` and `getString` throw when the key is missing.
									// That lands in the catch below, so nothing on screen changes.
									boolean rlt = object.getBoolean("rlt");
									String msg = object.getString("msg");
									// A false `rlt` shows the server message. Otherwise the rows
									// are filled only if the bean key is present, so a true `rlt`
									// without a bean changes nothing.
									if (!rlt && msg != null) {
										Toast.makeText(BillDetailActivity.this,
												msg, Toast.LENGTH_SHORT).show();
									} else if (object
											.has("studentMessageBean")) {
										String str = object
												.optString("studentMessageBean");
										mDetailBean = com.alibaba.fastjson.JSONObject
												.parseObject(str,
														StudentDetailBean.class);
										String level = mDetailBean
												.stuLevelName;
										// `stuLevelName` must hold a numeric string here. A null
										// or non-numeric value throws `NumberFormatException` into
										// the outer catch, and because this comes before the
										// `list.set` calls, all four rows then stay blank.
										int levelIndex = Integer.valueOf(level);
										mCurLevelView
												.setText(getStudentLevel(levelIndex));
										list.set(0, mDetailBean.getStuName());
										list.set(1, mDetailBean.getCardNum());
										list.set(2,
												mDetailBean.getCardCreateDate());
										list.set(3, mDetailBean.getStuBalance());
										adapter.notifyDataSetChanged();
									}
								} catch (Exception e) {
									e.printStackTrace();
									ELog.e("解析异常" + e.getMessage());
								}

							}
						}));

	}

	/**
	 * Target type for fastjson when parsing `levelBeans` entries. Its public fields are matched to
	 * JSON keys by name.
	 */
	public static class StuLevel{
		 public String id;
		 public int startNum;
		 public int endNum;
		 public String name;
				
	
	}
	
	@Override
	protected void setListener() {

		mFLBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled, and it closes the screen.
		switch (v.getId()) {
		case R.id.billdetail_iv_back:
			finish();
			break;

		}

	}

	/**
	 * Row count comes from `strs`. `getItem` returns null and every id is 0, so callers can rely
	 * only on position.
	 */
	class BillDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return strs.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and `convertView` is never reused, so each bind
			// costs one inflation.
			View view = View.inflate(BillDetailActivity.this,
					R.layout.detail_item, null);
			TextView key = (TextView) view.findViewById(R.id.billitem_key);
			TextView value = (TextView) view.findViewById(R.id.billitem_value);
			key.setText(strs[position]);
			value.setText(list.get(position));
			return view;
		}

	}
}
