/*
 * Shows one bound student's details and lets the user make that student the current one. The
 * `StudentListBean` arrives as the serializable intent extra "student". `loadData` fetches the
 * details with headers and an `appKey` both derived from area code plus student id. The name, sex,
 * grade and card number are then written into the four placeholder rows by position. Pressing
 * select first stores the student in `prefs`, which the card screen and the list screen read, and
 * then posts the default-student request.
 */
package com.jalvovel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.StudentDetailBean;
import com.jalvovel.bean.StudentListBean;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.net.XesNetUtility;
import com.jalvovel.util.ELog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindStuDetail extends BaseActivity {

	private FrameLayout mFLBack;
	private StudentListBean student;
	private MyAdapter adapter;
	private List<StudentDetailBean> stuDetails= new ArrayList<StudentDetailBean>();
	private Button mBTNSelect;
	private ListView listview;
	private List<String> list=new ArrayList<String>();
	/**
	 * Row labels, paired by index with `list`. Their length is the adapter's row count.
	 */
	private String[] strs=new String[]{"学员姓名","性别","年级","学号"};
	StudentDetailBean mDetailBean;
	// 年级编号从 1 开始，对应下标 0
	String[] mGradeArray=new String[]{"一年级","二年级","三年级","四年级",
			"五年级","六年级","初一","初二","初三","高一",
			"高二","高三"};
	

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_bindstudetail);
		// This is null when the extra is missing. Both `loadData` and the select button check for
		// that before using it.
		student = (StudentListBean) getIntent().getSerializableExtra("student");
		mBTNSelect = (Button) findViewById(R.id.bindstudent_btn_select);
		mFLBack = (FrameLayout) findViewById(R.id.bindstudetail_fl_back);
		listview=(ListView) findViewById(R.id.bindstudetail_listview);
		list.add(" ");
		list.add(" ");
		list.add(" ");
		list.add(" ");
		adapter=new MyAdapter();
		listview.setAdapter(adapter);
		
	}

	@Override
	protected void loadData() {
		if(student != null){
			getStudentDetailFromServer();
		}
	}

	private void getStudentDetailFromServer() {
		RequestParams params = new RequestParams();
		String areaCode = student.getAreaCode();
		String stuId = student.getStuId();
		params.put("areaCode", areaCode);
		params.put("stuId", stuId);
		// The same area code plus id string feeds both `appKey` and the header signature.
		params.put("appKey",
				XesNetUtility.getAppKey(areaCode + stuId));
		String signString=areaCode+stuId;
		Map<String, String> headers = XesNetUtility.getHeaderMap(signString);
		HttpRequestClient.get(headers, HttpRequestConstant.GET_STUDETAIL_API,
				params, new LoadCacheResponseLoginouthandler(this,
						new LoadDatahandler() {

							@Override
							public void onSuccess(String result) {
								ELog.i(result);
								JSONObject object;
								try {
									object = new JSONObject(result);
									boolean rlt = object.getBoolean("rlt");
									String msg = object.getString("msg");
									if (!rlt&&msg!=null) {
										Toast.makeText(BindStuDetail.this,
												msg, Toast.LENGTH_SHORT).show();
									} else if (object
											.has("studentMessageBean")) {
										String str=object.optString("studentMessageBean");
										mDetailBean=com.alibaba.fastjson.JSONObject.parseObject(str, StudentDetailBean.class);
										list.set(0, mDetailBean.getStuName());
										String sex;
										// A sex value of 0 shows "女", and any other value shows
										// "男".
										if(mDetailBean.getSex()==0)
											sex="女";
										else
											sex="男";
										list.set(1, sex);
										// The grade is a 1-based number, so "3" gives index 2,
										// "三年级". A non-numeric grade, "0" or anything above 12
										// throws (`NumberFormatException` or
										// `ArrayIndexOutOfBoundsException`), and then the raw
										// grade text is shown instead.
										try{
											String grade=mDetailBean.getGrade();
											int gradeNum=Integer.valueOf(grade);
											list.set(2, mGradeArray[gradeNum-1]);
										}
										catch(Exception e) {
											e.printStackTrace();
											list.set(2, mDetailBean.getGrade());
										}
										list.set(3,mDetailBean.getCardNum());
										adapter.notifyDataSetChanged();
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
		mBTNSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(student != null) {
					// The preferences are updated before the request is sent, so the local
					// selection takes effect even if the server call fails.
					setBindStudent();

					RequestParams params = new RequestParams();
					params.put("user_id", prefs.getUserId());
					params.put("stuId", student.getStuId());
					HttpRequestClient.post(
							HttpRequestConstant.SET_DEFAULT_STUDENT, params,
							new LoadCacheResponseLoginouthandler(
									BindStuDetail.this, new LoadDatahandler() {
										@Override
										public void onSuccess(String result) {
											ELog.i(result);
											try {
												JSONObject root = new JSONObject(
														result);
												// `getInt` throws if `status` is missing, and then
												// no toast appears. Status 0 and 1 replace the
												// message with fixed texts, and any other status
												// shows the server's `message`.
												int status = root
														.getInt("status");
												String message = root
														.optString("message");
												if (status == 0) {
													message = "操作成功";
												} else if (status == 1) {
													message = "操作失败";
												}
												Toast.makeText(BindStuDetail.this,
														message, Toast.LENGTH_SHORT)
														.show();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}));
				
				}

			}

		});
	}

	/**
	 * Marks the bean as selected and copies its name, area code, code and id into `prefs`.
	 * `BillDetailActivity` later reads `areaCode` and `stuId` from there, and the list screen
	 * compares `stuId` from there to mark the current student.
	 */
	private void setBindStudent() {
		if(student != null) {
			student.setSelect(true);
			
			prefs.setStuName(student.getStuName());
			prefs.setAreaCode(student.getAreaCode());
			prefs.setStuCode(student.getStuCode());
			prefs.setStuId(student.getStuId());
		}
	}
	
	/**
	 * Reuses recycled rows through a `ViewHolder` kept in the view's tag, so `findViewById` runs
	 * only when a row is first inflated.
	 */
	private class MyAdapter extends BaseAdapter{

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
			ViewHolder holder;
			// Labels are set on every bind, since a recycled row may come from another position.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=View.inflate(BindStuDetail.this, R.layout.studentdetail_item, null);
				holder.name=(TextView) convertView.findViewById(R.id.studetail_item_name);
				holder.value=(TextView) convertView.findViewById(R.id.studetail_item_value);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.name.setText(strs[position]);
			holder.value.setText(list.get(position));
			return convertView;
		}
		
	}
	/**
	 * Caches a row's two `TextView`s. It is stored with `setTag` and read back for recycled rows.
	 */
	static class ViewHolder{
		TextView name;
		TextView value;
	}
}
