/*
 * Fetches the family's billing records for the stored student and lists them. loadData calls
 * getBillOfFamily, which sends a GET request with the area code and student id. On a successful
 * reply it parses the financeCurrBeans array into Lesson objects and appends them to
 * StatementAdapter. The adapter renders each record as a payment, refund or class-deduction row,
 * depending on its fincurType.
 */
package com.jalvovel.activity;

import android.text.TextUtils;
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

/**
 * 对账单
 */
public class StatementActivity extends BaseActivity {

    // 返回
    private FrameLayout mFLBack;
    private ListView listView;
    /**
     * Created in initViews, before loadData, because the network callback appends to it.
     */
    private StatementAdapter adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_statement);
        mFLBack = (FrameLayout) findViewById(R.id.statement_iv_back);
        listView = (ListView) findViewById(R.id.statement_listview);
        adapter = new StatementAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        getBillOfFamily();
    }

    /**
     * The request carries areaCode and stuId as query parameters, and the same two values,
     * concatenated, feed XesNetUtility.getHeaderMap. If either is null, concatenation inserts the
     * text null into that summary.
     */
    void getBillOfFamily(){

        String areaCode = prefs.getAreaCode();
        String stuId = prefs.getStuId();
        RequestParams params = new RequestParams();
        params.put("areaCode", areaCode);
        params.put("stuId", stuId);
        String summary = areaCode + stuId;
        Map<String, String> headerMap = XesNetUtility.getHeaderMap(summary);

        // The response handler is wrapped in LoadCacheResponseLoginouthandler bound to this
        // activity; only the inner onSuccess is defined here.
        HttpRequestClient.get(headerMap, HttpRequestConstant.BILL_API, params, new LoadCacheResponseLoginouthandler(StatementActivity.this, new LoadDatahandler() {

            @Override
            public void onSuccess(String data) {
                ELog.i(data);
                try {
                    JSONObject root = new JSONObject(data);
                    // optBoolean yields false when rlt is missing, so a reply without that key is
                    // treated as a failure and its msg is toasted.
                    boolean rlt = root.optBoolean("rlt");
                    String msg = root.optString("msg");
                    if (rlt) {
                        // A missing or JSON-null financeCurrBeans leaves the list unchanged rather
                        // than clearing it.
                        if(!root.isNull("financeCurrBeans")) {
                            // fastjson maps fields by name onto Lesson, so the field names must
                            // match the server keys.
                            List<Lesson> list = JSONArray.parseArray(root.optString("financeCurrBeans"), Lesson.class);
                            adapter.addLessons(list);
                        }
                    }else{
                        Toast.makeText(StatementActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
    }

    /**
     * Plain holder for one billing record, filled by fastjson from the server JSON.
     */
    static class Lesson {

        String createdate;//创建时间
        String curdate;//上课时间
        String themeName;//专题名称
        String subName;//班级
        String teaName;//老师名称
        String fincurType;//费用类型(状态) 0-缴费；1-退费；2-消课
        /**
         * Shown by concatenating the double with an empty string, so 120.0 displays as 120.0, not
         * as 120.
         */
        double price;//价格

        public String getCurdate() {
            return curdate;
        }

        public void setCurdate(String curdate) {
            this.curdate = curdate;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getTeaName() {
            return teaName;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }

        public String getFincurType() {
            return fincurType;
        }

        public void setFincurType(String fincurType) {
            this.fincurType = fincurType;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }
    }

    /**
     * Keeps an in-memory list that only grows; each addLessons call appends a batch and redraws.
     */
    class StatementAdapter extends BaseAdapter {

        List<Lesson> mList = new ArrayList<Lesson>();

        /**
         * A null batch is ignored without a redraw.
         */
        public void addLessons(List<Lesson> list){
            if(list!=null) {
                mList.addAll(list);
                notifyDataSetChanged();
            }

        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through the ViewHolder tag, so the views are looked up once per
         * inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if(convertView==null){
                vh = new ViewHolder();
                convertView = View.inflate(StatementActivity.this, R.layout.statement_item, null);

                vh.createdate = (TextView) convertView.findViewById(R.id.statement_tv_date);//日期
                vh.curdate= (TextView) convertView.findViewById(R.id.statement_tv_time);//时间
                vh.themeName = (TextView) convertView.findViewById(R.id.statement_tv_topic);//专题
                vh.subName = (TextView) convertView.findViewById(R.id.statement_tv_class);//班级
                vh.teaName = (TextView) convertView.findViewById(R.id.statement_tv_teacher);//老师
                vh.tablelayout = convertView.findViewById(R.id.tablelayout);//扣课
                vh.feiyongLayout = convertView.findViewById(R.id.feiyong_layout);//费用
                vh.feiyongLabel = (TextView) convertView.findViewById(R.id.feiyong_label);//费用类型
                vh.feiyongView = (TextView) convertView.findViewById(R.id.feiyong);//费用

                convertView.setTag(vh);
            }else{
                vh = (ViewHolder) convertView.getTag();
            }
            Lesson lesson = mList.get(position);
            vh.createdate.setText(formatDate(lesson.createdate));
            vh.curdate.setText(lesson.curdate);
            vh.themeName.setText(lesson.themeName);
            vh.themeName.setVisibility(View.GONE);
            vh.subName.setText(lesson.subName);
            vh.teaName.setText(lesson.teaName);
            //缴费 fincurType = 0
            if("0".equals(lesson.fincurType)) {
                vh.tablelayout.setVisibility(View.GONE);
                vh.feiyongLayout.setVisibility(View.VISIBLE);
                vh.feiyongLabel.setText("缴费");
                vh.feiyongView.setText(lesson.getPrice() + "");
            }else if("1".equals(lesson.fincurType)){//退费 fincurType = 1
                vh.tablelayout.setVisibility(View.GONE);
                vh.feiyongLayout.setVisibility(View.VISIBLE);
                vh.feiyongLabel.setText("退费");
                vh.feiyongView.setText(lesson.getPrice()+"");
            }else if("2".equals(lesson.fincurType)){//消课  fincurType = 2
                vh.feiyongLayout.setVisibility(View.GONE);
                vh.tablelayout.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
        /**
         * Keeps characters 5 to 9 of the string, which for a yyyy-MM-dd... value gives MM-dd.
         * Null, empty or shorter strings are returned unchanged.
         */
        String formatDate(String dateStr){
            String date=dateStr;
            if(!TextUtils.isEmpty(dateStr)&&dateStr.length()>=10){
                date=dateStr.substring(5,10);
            }
            return date;
        }
    }
    /**
     * Caches one row's child views so getView avoids repeated findViewById calls.
     */
    static class ViewHolder{
        TextView createdate;//日期
        TextView curdate;//时间
        TextView themeName;//专题名字
        TextView subName;//班级名字
        TextView teaName;//老师名字
        TextView fincurType;//费用类型
        TextView feiyongLabel;//缴费/退费
        TextView feiyongView;//金额
        View tablelayout;
        View feiyongLayout;
    }
}
