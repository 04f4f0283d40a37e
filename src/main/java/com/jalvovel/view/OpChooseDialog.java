/*
 * Shows a list of strings under an optional title in a full-height dialog and records which row
 * the user tapped. onCreate inflates the layout, then finds the views, fills the list and attaches
 * the click listener, in that order, because each later step uses the views found first. After
 * dismissal, callers read the public mChooseOp.
 */
package com.jalvovel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovel.R;

import java.util.List;

public class OpChooseDialog extends Dialog {
    private List<String> mStrArr;
    private String mOpTitle;
    private Context mContext;
    private ListView mOpList;
    private TextView mTxtTitle;
    /**
     * Stays -1 when nothing is chosen; otherwise holds the tapped row index into mStrArr.
     */
    public int mChooseOp = -1;

    public OpChooseDialog(Context context, String opTitle, List<String> strArr) {
        super(context, R.style.FullHeightDialog);
        mContext = context;
        mOpTitle = opTitle;
        mStrArr = strArr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_op);
        getView();
        initData();
        setListener();
    }

    private void getView() {
        mOpList = (ListView) findViewById(R.id.dialog_op_list);
        mTxtTitle = (TextView) findViewById(R.id.dialog_op_title);
    }


    private void initData() {
        // A null or empty title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(mOpTitle)) {
            mTxtTitle.setText(mOpTitle);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext,
                R.layout.item_choose_dialog_list, mStrArr);
        mOpList.setAdapter(arrayAdapter);
    }

    private void setListener() {
        mOpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ArrayAdapter shows mStrArr in order, so tapping the third row stores 2.
                mChooseOp = position;
                dismiss();
            }
        });
    }

    // 按返回键时，清除已选项
    @Override
    public void onBackPressed() {
        // Reset before super, which cancels and dismisses the dialog, so any dismiss handler
        // already sees -1.
        mChooseOp = -1;
        super.onBackPressed();
    }
}
