/*
 * Lists the students bound to the logged-in user and fetches them again on every `onResume`, so
 * returning from the add or detail screens shows fresh data. Tapping a row opens `BindStuDetail`
 * with that row's bean, and the add row opens `BindSchoolIDActivity`. A row shows the selected
 * marker when its student id equals the `stuId` stored in `prefs`, which `BindStuDetail` writes
 * when a student is selected.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.StudentListBean;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.util.ELog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindStudentListActivity extends BaseActivity {
	private FrameLayout mFLBack;
	private ListView mListView;
	private StudentAdapter adapter;
	/**
	 * On each successful fetch this is replaced by the parsed list, and the same reference is
	 * handed to the adapter. Item clicks index into it, so positions line up with the adapter's
	 * rows.
	 */
	private List<StudentListBean> students = new ArrayList<StudentListBean>();
	private RelativeLayout addStu;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_bindstudent_list);
		mFLBack = (FrameLayout) findViewById(R.id.bindstudent_iv_back);
		mListView = (ListView) findViewById(R.id.bindstudent_listview);
		adapter = new StudentAdapter();
		mListView.setAdapter(adapter);
		addStu = (RelativeLayout) findViewById(R.id.studentlist_addstu_rl);
		addStu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BindStudentListActivity.this,
						BindSchoolIDActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redrawing right away rechecks each row against the current `prefs` id, so the selected
		// marker updates after returning from the detail screen, before the network reply arrives.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		ELog.i("onResume");
		// `loadData` is empty, so this call is the only way the list gets filled.
		getBindStuListFromServer();
	}

	@Override
	protected void loadData() {
	}

	// 获取绑定学员列表
	private void getBindStuListFromServer() {
		// Only `user_id` is sent.
		RequestParams params = new RequestParams();
		params.put("user_id", prefs.getUserId());
		HttpRequestClient.get(HttpRequestConstant.studentList, params,
				new LoadCacheResponseLoginouthandler(this,
						new LoadDatahandler() {
							@Override
							public void onSuccess(String result) {
								ELog.i(result + "学员信息");
								JSONObject object;
								try {
									object = new JSONObject(result);
									boolean rlt = object.getBoolean("rlt");
									if (rlt) {
										// If `rlt` is true but `beans` is absent, the list shown
										// before stays as it is.
										if (object.has("beans")) {
											String beans = object
													.getString("beans");
											students = JSONArray.parseArray(beans,
													StudentListBean.class);
											adapter.setStuList(students);
											adapter.notifyDataSetChanged();
										}
									} else {
										String msg = object.optString("msg");
										Toast.makeText(BindStudentListActivity.this,
												msg, Toast.LENGTH_SHORT).show();
									}

								} catch (JSONException e) {
									e.printStackTrace();
									ELog.e("解析异常" + e.getMessage());
								}

							}

						}));
	}

	@Override
	protected void setListener() {
		mFLBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(BindStudentListActivity.this,
						BindStuDetail.class);
				// The bean travels as a `Serializable` extra, and `BindStuDetail` reads it back
				// with `getSerializableExtra("student")`.
				intent.putExtra("student", students.get(position));
				startActivity(intent);
			}
		});
	}

	class StudentAdapter extends BaseAdapter {
		private List<StudentListBean> stuList = new ArrayList<StudentListBean>();

		public StudentAdapter() {
			super();
		}

		public List<StudentListBean> getStuList() {
			return stuList;
		}

		/**
		 * Stores the given list reference as it is, so the activity and the adapter share one
		 * list.
		 */
		public void setStuList(List<StudentListBean> stuList) {
			this.stuList = stuList;
		}

		@Override
		public int getCount() {
			return stuList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A new row and holder are created on every call, and `convertView` is ignored. The size
		 * check means an empty list draws nothing, although `getCount` already returns 0 in that
		 * case.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = new ViewHolder();
			View view = View.inflate(BindStudentListActivity.this,
					R.layout.studentitem, null);
			vh.cardnum = (TextView) view.findViewById(R.id.studentitem_tv_code);
			vh.isSelected = (TextView) view
					.findViewById(R.id.studentitem_tv_isselected);
			vh.name = (TextView) view.findViewById(R.id.studentitem_tv_name);
			if (stuList != null && stuList.size() > 0) {
				StudentListBean student = stuList.get(position);
				if (student != null) {
					vh.cardnum.setText(student.getStuCode());
				}
				vh.name.setText(student.getStuName());
				// The comparison uses the id that `setBindStudent` stored, so only the row or rows
				// matching it show the marker.
				if (student.getStuId().equals(prefs.getStuId())) {
					vh.isSelected.setVisibility(View.VISIBLE);
				} else {
					vh.isSelected.setVisibility(View.GONE);
				}
			}

			return view;
		}
	}

	/**
	 * Holds the row views found in `getView`. Here it is created for each row rather than kept as
	 * a tag.
	 */
	static class ViewHolder {
		TextView cardnum;
		TextView isSelected;
		TextView name;
		TextView sex;
		TextView grade;
	}
}
