/*
 * Lets the user write a comment on a message, with an emoji picker and a grid of image thumbnails.
 * initViews reads the message id and the parent comment id from the launching Intent. The Complete
 * button calls submit, which Base64-encodes the text and posts it together with the user id and
 * both ids. On status "0" the activity returns result code 20 and closes. The grid shows the
 * drawables in mBitmapList, and a delete tap removes an entry from both image lists.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiAdapter;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.People;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.util.ELog;
import com.jalvovel.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDiscussActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTitle;
	private TextView mComplete;
	private FrameLayout mFLBack;
	private EditText mETContent;
	private GridView mGridView;
	private ImageAdapter mImageAdapter;
	private List<Drawable> mBitmapList;
	private List<String> mPhotoNameList;
	/**
	 * These defaults are replaced in initViews by the Intent extras. A missing extra makes
	 * getStringExtra return null, so the default is lost.
	 */
	private String re_comments_id ="-1";
	private String messages_id = "0";

	/**
	 * The lists are created here, so they exist before ImageAdapter reads them.
	 */
	public PostDiscussActivity() {
		super();
		mBitmapList = new ArrayList<Drawable>();
		mPhotoNameList = new ArrayList<String>();
	}

	GridView mEmojiGridView ;
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_postdiscuss);
		re_comments_id = getIntent().getStringExtra("re_comments_id");
		Log.i("info", re_comments_id+"===================父id");
		messages_id=getIntent().getStringExtra("messages_id");
		mTitle = (TextView) findViewById(R.id.postdiscuss_tv_title);
		mComplete = (TextView) findViewById(R.id.postdiscuss_tv_complete);
		mFLBack = (FrameLayout) findViewById(R.id.postdiscuss_fl_back);
		mETContent = (EditText) findViewById(R.id.postdiscuss_et_content);
		

		mEmojiGridView = (GridView) findViewById(R.id.Emoji_GridView) ;
		mEmojiGridView.setVisibility(View.GONE) ;
		// Only the People emoji set is offered.
		mEmojiGridView.setAdapter(new EmojiAdapter(mContext, People.DATA)) ;
		mEmojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Emojicon emoji = (Emojicon) parent.getItemAtPosition(position);
                // The emoji is inserted at the start of the selection, so any selected text stays
                // in place after it.
                int index = mETContent.getSelectionStart();
                Editable editable = mETContent.getText();
                editable.insert(index, emoji.getEmoji());
            }
        });
		
		View btn = findViewById(R.id.input_emotion) ;
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap on the emotion button shows or hides the emoji grid.
				if(mEmojiGridView.getVisibility() == View.GONE)
				{
					mEmojiGridView.setVisibility(View.VISIBLE) ;
				}else{
					mEmojiGridView.setVisibility(View.GONE) ;
				}
				
			}
		}) ;

		mGridView = (GridView) findViewById(R.id.gridview);
		mImageAdapter = new ImageAdapter();
		mGridView.setAdapter(mImageAdapter);

		mTitle.setText("发表评论");

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setListener() {
		mFLBack.setOnClickListener(this);
		mComplete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.postdiscuss_fl_back:
			finish();
			break;
		case R.id.postdiscuss_tv_complete: {
			submit();

		}

			break;
		default:
			break;
		}

	}

	/**
	 * Empty text sends nothing and shows no message.
	 */
	private void submit() {

		if (!TextUtils.isEmpty(mETContent.getText())) {
			// The comment text is sent Base64-encoded, not as plain text.
			String content = Util.encodeBase64String(mETContent.getText()
					.toString());
			RequestParams params = new RequestParams();
			params.put("messages_id", messages_id);
			params.put("comments_info", content);
			params.put("user_id", prefs.getUserId());
			// comments_id carries the parent comment id taken from the Intent.
			params.put("comments_id", re_comments_id);

			// Unlike the bill screen's requests, this POST sends no header map.
			HttpRequestClient.post(
					HttpRequestConstant.COMMENT_YUANTOPIC_API, params,
					new LoadCacheResponseLoginouthandler(PostDiscussActivity.this,
							new LoadDatahandler() {
                	
						@Override
						public void onSuccess(String content) {
							ELog.i(content);
							try {
								JSONObject dataJson = new JSONObject(content);
								String status = dataJson.getString("status");
								// Only status "0" counts as success. It returns result code 20
								// with an empty Intent, so the caller can tell a new comment was
								// posted. A missing "status" key throws JSONException, which fails
								// the same way.
								if ("0".equals(status)) {
									Intent intent = new Intent();
									setResult(20, intent);
									finish();
								} else {
									
									// Any status other than "0" keeps the screen open with the
									// typed text, so the user can try again.
									Toast.makeText(PostDiscussActivity.this,
											"评论失败", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ELog.e(e.getMessage());
								Toast.makeText(PostDiscussActivity.this,
										"评论失败", Toast.LENGTH_SHORT).show();
							}
						}

					}));
		}

	}
	
	class ImageAdapter extends BaseAdapter {
		/**
		 * The cast applies to density before the multiply. For example, a density of 2.75 becomes
		 * 2, giving a width of 200.
		 */
		int width = (int) mContext.getResources().getDisplayMetrics().density*100;
		public ImageAdapter() {
		}

		/**
		 * The bitmap removal has no bounds check. The name removal is guarded because
		 * mPhotoNameList can be shorter than mBitmapList. notifyDataSetChanged then redraws the
		 * grid from the smaller list.
		 */
		public void delItem(int index) {
			mBitmapList.remove(index);
			if (index >= 0 && index < mPhotoNameList.size())
			{
				mPhotoNameList.remove(index);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mBitmapList.size();
		}

		@Override
		public Object getItem(int position) {
			return mBitmapList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows reuse their cached ImageViews from the tag, which avoids repeated
			// findViewById calls.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.post_photoselect_layout, null,false);
				holder.bigImage = (ImageView) convertView
						.findViewById(R.id.big_image);
				holder.delImage = (ImageView) convertView
						.findViewById(R.id.del_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.bigImage.setImageDrawable(mBitmapList.get(position));
			// Set on every bind, so a recycled row's delete button always removes the position it
			// currently shows.
			holder.delImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delItem(position);

				}
			});
			return convertView;
		}

		/**
		 * Caches the thumbnail view and the delete view for one grid cell.
		 */
		class ViewHolder {
			public ImageView bigImage;
			public ImageView delImage;
		}

	}

}
