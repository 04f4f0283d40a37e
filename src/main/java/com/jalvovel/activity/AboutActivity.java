/*
 * A static about screen: initViews loads the layout, makes the back control finish this screen,
 * and fills a text view with a fixed Chinese product description, while setListener and loadData
 * do nothing.
 */
package com.jalvovel.activity;

import android.view.View;
import android.widget.TextView;

import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    /**
     * Found in initViews; it shows the fixed description text.
     */
    TextView mContentView;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_about);
        // Closes only this screen.
        findViewById(R.id.bill_fl_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mContentView = (TextView) findViewById(R.id.bill_tv_classhour);
        mContentView
                .setText("『爱智康』APP，家长养儿育女、居家旅行之必备神器。\n    家长轻松当，烦恼一扫光，三大功能打造金光闪闪中国好家长：\n「资讯」\n    考试变动不用愁，教育信息掌中通；你评我答明方向，共同讨论共提高。\n「数据」\n    孩子奋斗知几何？学习数据最清晰；课程花费知多少？账单明细解谜题。\n「交流」\n    课堂反馈不遗漏，学习进展常关注；孩子心事你别猜，老师与你细交谈。\n");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {
    }

}
