/*
 * Binds followed people to swipeable rows, each with a full-width left part and a right part
 * exactly mRightWidth pixels wide. A tap on the right part stores the row's position in the static
 * Constants.delPosition and then notifies FocusPeopleListObservable. The list is held by
 * reference: the constructor and setData keep the caller's own list.
 */
package com.jalvovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovel.R;
import com.jalvovel.entity.FocusPeople;
import com.jalvovel.observer.FocusPeopleListObservable;
import com.jalvovel.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class SwipeAdapter extends BaseAdapter {
    private int selectedPosition = -1;// 选中的位置
    private Context mContext = null;
    private List<FocusPeople> data = new ArrayList<FocusPeople>();
    /**
     * Width in pixels of the right part, applied to every row.
     */
    private int mRightWidth = 0;
    private OnRightItemClickListener mListener = null;

    public SwipeAdapter(Context ctx, List<FocusPeople> data, int rightWidth) {
        mContext = ctx;
        // Stored by reference, not copied, so the caller's later changes to this list are what the
        // rows show.
        this.data = data;
        mRightWidth = rightWidth;
    }

    public List<FocusPeople> getData() {
        return data;
    }

    public void setData(List<FocusPeople> data) {
        // Replaces the list without calling notifyDataSetChanged, so the caller must trigger the
        // refresh.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * An instance field, not a local: each getView call overwrites it with the holder of the row
     * being bound.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fetched before the view check, so an out-of-range position throws before any inflation.
        final FocusPeople people = data.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.focuspeople_item, parent, false);
            holder = new ViewHolder();
            holder.item_left = (RelativeLayout) convertView.findViewById(R.id.focuspeople_item_left);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.focuspeople_item_headphoto);
            holder.tv_nickName = (TextView) convertView.findViewById(R.id.focuspeople_tv_nickname);
            holder.item_right = (RelativeLayout) convertView.findViewById(R.id.focuspeople_item_right);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The left part fills the row, while the right part gets exactly mRightWidth pixels; the
        // row is meant to be wider than its parent so the right part starts off-screen.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Set on every bind, so recycled rows also get the current widths.
        holder.item_left.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.FILL_PARENT);
        holder.item_right.setLayoutParams(lp2);
        holder.tv_nickName.setText(people.getUser_nikename());

        // Remember which row to delete and notify the observers
        holder.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before setData() so the position is already in place when observers are
                // notified. The listener is replaced on each bind, so a recycled row reports its
                // current position.
                Constants.delPosition = position;
                FocusPeopleListObservable.getInstance().setData();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout item_left;
        ImageView iv_icon;
        TextView tv_nickName;
        RelativeLayout item_right;
        TextView item_right_txt;
    }

    public void setOnRightItemClickListener(OnRightItemClickListener listener) {
        mListener = listener;
    }

    public interface OnRightItemClickListener {
        void onRightItemClick(View v, int position);
    }
}
