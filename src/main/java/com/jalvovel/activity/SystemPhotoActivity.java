/*
 * Lists the built-in avatar drawables and returns the chosen row to the caller through the result
 * code. Tapping a row sets RESULT_FIRST_USER plus the position and finishes; the back control
 * finishes with no result set. MyAdapter draws one image per imgs entry.
 */
package com.jalvovel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;

public class SystemPhotoActivity extends BaseActivity implements View.OnClickListener{
	
	//返回
	private FrameLayout mFLBack;
	private ListView listView;
	private MyAdapter adapter;
	/**
	 * Six avatars; the order here defines the position a caller receives. Example: tapping row 2
	 * returns resultCode 3, since RESULT_FIRST_USER is 1, and 3 minus 1 maps back to imgs[2].
	 */
	public static Integer[] imgs={
		R.drawable.tx_user_1,
		R.drawable.tx_user_2,
		R.drawable.tx_user_3,
		R.drawable.tx_user_4,
		R.drawable.tx_user_5,
		R.drawable.tx_user_8,
			};

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_systemphoto);
		mFLBack = (FrameLayout) findViewById(R.id.system_fl_back);
		listView = (ListView) findViewById(R.id.systemphoto_listview);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		mFLBack.setOnClickListener(this);
	}
	@Override
	protected void loadData() {

	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// RESULT_FIRST_USER + the position is passed as the resultCode, not through an Intent, so
				// that position 0 differs from a cancel; a caller must read it from resultCode.
				setResult(RESULT_FIRST_USER + position);
				finish();
			}
})	;	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.system_fl_back:
			finish();
			break;
		default:
			break;
		}
	}

	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return imgs.length;
		}

		/**
		 * Item and id lookups return null and 0; the click listener uses only the position.
		 */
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
			// A new row is inflated on every call and convertView is ignored.
			View view = View.inflate(SystemPhotoActivity.this, R.layout.systemphoto_item, null);
			ImageView iv = (ImageView) view.findViewById(R.id.system_item_img);
			iv.setImageResource(imgs[position]);
			return view;
		}
		
	}

}
