/*
 * Shows a student's course plan for one teacher as a single list in which each planning group
 * heads its own courses. loadData sends a GET request with the area code, app key, student id and
 * the teaId intent extra. It parses the curPlanning array into GuihuaBean objects and hands them
 * to the adapter. The adapter flattens the beans into one list of GuihuaPlan rows tagged as
 * separator or item, and getView picks one of two layouts from that tag. A reply whose rlt is
 * false shows its msg in an alert; a JSON parse error shows a generic one.
 */
package com.jalvovel.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.GuihuaBean;
import com.jalvovel.guihua.GuihuaPlan;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.net.XesNetUtility;
import com.jalvovel.util.ELog;
import com.jalvovel.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuihuaActivity extends BaseActivity {
	CustomAdapter mAdapter;
	ListView mListView;
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_guihua);
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title=(TextView) findViewById(R.id.tv_title);
		title.setText("课程规划");
		findViewById(R.id.tv_right).setVisibility(View.GONE);
       mAdapter=new CustomAdapter(mContext);
        mListView=(ListView) findViewById(R.id.listview);
        mListView.setAdapter(mAdapter);
        
	}

	@Override
	protected void loadData() {
		// The teaId extra feeds the app key, the header map and the query, so all three are built
		// from the same value.
		String teacherId=getIntent().getStringExtra("teaId");
		ELog.e("teacher id = "+teacherId);
		String url=HttpRequestConstant.BASE_URL+"coureInfos/queryStudentCurPlan.json?";
		RequestParams params=new RequestParams();
		params.put("areaCode", prefs.getAreaCode());
		params.put("appKey", XesNetUtility.getAppKey(teacherId));
		params.put("stuId", prefs.getNewStuId());
		params.put("teaId", teacherId);
		Map<String, String> map=XesNetUtility.getHeaderMap(teacherId);
		HttpRequestClient.get(map, url, params, new LoadCacheResponseLoginouthandler(mContext, new LoadDatahandler() {
			
			@Override
			public void onSuccess(String response) {
				ELog.i(response);
				try {
					JSONObject json=new JSONObject(response);
					boolean rlt=json.optBoolean("rlt");
					if (rlt) {
						List<GuihuaBean> beans=new ArrayList<GuihuaBean>();
						JSONArray guihuas=json.optJSONArray("curPlanning");
						// Each element becomes one bean; optString turns its curriculumPlans value
						// into text, which fastjson then parses into a list of GuihuaPlan.
						for (int i = 0; i < guihuas.length(); i++) {
							JSONObject js=guihuas.optJSONObject(i);
							GuihuaBean bean=new GuihuaBean();
							bean.planningId=js.optString("planningId");
							bean.planningName=js.optString("planningName");
							bean.planningType=js.optString("planningType");
							bean.curriculumPlans=com.alibaba.fastjson.JSONArray.parseArray(js.optString("curriculumPlans"), GuihuaPlan.class);
							beans.add(bean);
						}
						mAdapter.addData(beans);
					}else {
						new MyAlertDialog(mContext, json.optString("msg")).Show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					new MyAlertDialog(mContext, "操作错误").Show();
				}
			}
		}));
	}

	@Override
	protected void setListener() {
		
	}
	
	class CustomAdapter extends  BaseAdapter {
	    public class ViewHolder {
	        public TextView textView;
	        TextView dateView;//附加，文字下方小字日期
	    }

	    /**
	     * mData keeps the beans as received; mPlans is the flattened row list that getCount,
	     * getItem, getItemViewType and getView read.
	     */
	    private ArrayList<GuihuaBean> mData = new ArrayList<GuihuaBean>();
	    private LayoutInflater mInflater;
	    List<GuihuaPlan> mPlans=new ArrayList<GuihuaPlan>();

	    /**
	     * These values are also the view-type ids, so they must stay between 0 and
	     * getViewTypeCount() minus one.
	     */
	    private static final int TYPE_ITEM = 0;
	    private static final int TYPE_SEPARATOR = 1;

	    public CustomAdapter(Context context) {
	        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    /**
	     * Flattens the beans into rows. For example, bean A with two plans and bean B with none
	     * give four rows: separator "A", item, item, separator "B". A null input list is ignored.
	     */
	    public void addData(List<GuihuaBean> datas){
	    	if (datas==null) {
				return;
			}
	    	mData.addAll(datas);
	    	for (int i = 0; i < mData.size(); i++) {
	    		GuihuaBean bean=mData.get(i);
	    		GuihuaPlan plan=new GuihuaPlan();
	    		plan.curName=bean.planningName;
	    		// The separator row carries planningName in curName, so getView can show it
	    		// through the same textView field as an item title.
	    		plan.viewType=TYPE_SEPARATOR;
	    		mPlans.add(plan);
	    		if (bean.curriculumPlans != null) {
					for (int j = 0; j < bean.curriculumPlans.size(); j++) {
						GuihuaPlan pla=bean.curriculumPlans.get(j);
						// The parsed plans are reused as the rows themselves, and their viewType
						// is overwritten with the item type.
						pla.viewType=TYPE_ITEM;
						mPlans.add(pla);
					}
				}
			}
	    	notifyDataSetChanged();
	    }
	    @Override
	    public int getCount() {
	        return mPlans.size();
	    }

	    @Override
	    public GuihuaPlan getItem(int position) {
	        return mPlans.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public int getViewTypeCount() {
	        return 2;
	    }

	    @Override
	    public int getItemViewType(int position) {
	        // Because the row's stored tag decides the type, ListView only hands back a recycled
	        // view that was inflated for that same type.
	        return mPlans.get(position).viewType;
	    }
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        ViewHolder holder = null;
	        int type = getItemViewType(position);
	        if (convertView == null) {
	            holder = new ViewHolder();
	            switch (type) {
	                case TYPE_ITEM:
	                    convertView = mInflater.inflate(R.layout.snippet_item1, null);
	                    holder.textView = (TextView)convertView.findViewById(R.id.text);
	                    holder.dateView = (TextView)convertView.findViewById(R.id.date);
	                    break;
	                // The separator layout has no date view, so dateView stays null in those
	                // holders.
	                case TYPE_SEPARATOR:
	                    convertView = mInflater.inflate(R.layout.snippet_item2, null);
	                    holder.textView = (TextView)convertView.findViewById(R.id.textSeparator);
	                    break;
	            }
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder)convertView.getTag();
	        }
	        GuihuaPlan plan=getItem(position);
	        holder.textView.setText(plan.curName);
	        // The date is set only for item rows, since separator holders have no dateView.
	        if (type==TYPE_ITEM) {
	        	holder.dateView.setText(plan.curDate);
			}
	        return convertView;
	    }

	}
}
