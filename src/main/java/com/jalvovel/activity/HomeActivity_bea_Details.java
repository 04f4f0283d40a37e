/*
 * Shows one topic's detail page in a WebView, with a bottom bar for share, praise, favorite, reply
 * and comment actions. The TopicPlaza_bea passed as the plaza_bea extra is required: initViews
 * reads its statuses and comment count, and every later action uses it. Each onResume reloads the
 * page with the user id appended and exposes JsToJava to the page as "news", so page scripts can
 * open the comment composer or the comment list. When PostDiscussActivity returns result code 20,
 * the reply counter on screen goes up by one.
 */
package com.jalvovel.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalvovel.R;
import com.jalvovel.adapter.TopicAdapter;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.TopicPlaza_bea;
import com.jalvovel.comment.CommentActivity_bea;
import com.jalvovel.ui.topic.CollectUtility;
import com.jalvovel.ui.topic.PraiseUtility;

@SuppressLint("SetJavaScriptEnabled")
public class HomeActivity_bea_Details extends BaseActivity implements  View.OnClickListener{

	private TopicPlaza_bea plaza_bea;
	 /**
	  * The value -1 marks a reply to the main post rather than to a comment.
	  */
	 private String re_comments_id="-1";
	private ImageButton share,praise,favorite;
	private TextView 
	mTVReply, mTVBack, et_sendmessage;
	WebView mWebView;
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_msgtext);
		plaza_bea=(TopicPlaza_bea) getIntent().getSerializableExtra("plaza_bea");
		share = (ImageButton) findViewById(R.id.share);
		praise = (ImageButton) findViewById(R.id.praise);
		// A status of 1 swaps in the already-praised and already-collected icons; any other value
		// keeps the layout's defaults.
		if (plaza_bea.agree_status==1) {
			praise.setBackgroundResource(R.drawable.praise_yes);
		}
		favorite = (ImageButton) findViewById(R.id.favorite);
		if (plaza_bea.collections_status==1) {
			favorite.setBackgroundResource(R.drawable.topic_marke_2_yes);
		}
		et_sendmessage = (TextView) findViewById(R.id.et_sendmessage);
		mTVReply = (TextView) findViewById(R.id.reply);
		// The counter text must stay a plain integer, because onActivityResult parses it back.
		mTVReply.setText(plaza_bea.messages_commentnum+"");
		mTVBack = (TextView) findViewById(R.id.back_text);
		mWebView = (WebView) findViewById(R.id.webview);
	}
	private void loadData_bea() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 设置在webView点击打开的同站点新网页在当前界面显示,其他网页交给浏览器打开
				if (isDetailHost(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				// Returning true for every URL means the WebView never navigates on its own.
				// Same-host links are loaded explicitly, and others are handed to an external app
				// or dropped if no app can open them.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		
		String detail_url=plaza_bea.detal_url+"?user_id="+prefs.getUserId();
		mWebView.addJavascriptInterface(new JsToJava(), "news");
		mWebView.loadUrl(detail_url);
	}
	private boolean isDetailHost(String url) {
		// Hosts are compared ignoring case; a URL with no host, such as a relative or mailto link,
		// counts as foreign and goes to the external intent.
		String host = Uri.parse(url).getHost();
		String detailHost = Uri.parse(plaza_bea.detal_url).getHost();
		return host != null && host.equalsIgnoreCase(detailHost);
	}
	@Override
	protected void loadData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because this runs on every resume, the page is set up and reloaded again after returning
		// from any other screen, such as the comment composer.
		loadData_bea();
	}
	@Override
	protected void setListener() {
		share.setOnClickListener(this);
		praise.setOnClickListener(this);
		favorite.setOnClickListener(this);
		mTVBack.setOnClickListener(this);
		mTVReply.setOnClickListener(this);
		et_sendmessage.setOnClickListener(this);
		findViewById(R.id.reply_linear).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_sendmessage:
			comment(plaza_bea.messages_id+"", re_comments_id);
			break;
		case R.id.back_text:
			finish();
			break;
		case R.id.reply_linear:
		case R.id.reply:
			Intent intent = new Intent(this, CommentActivity_bea.class);
			intent.putExtra("messages_id", plaza_bea.messages_id+"");
			startActivity(intent);
			break;
		case R.id.share:
			TopicAdapter
			.share(HomeActivity_bea_Details.this,plaza_bea);
			break;
		case R.id.praise:
			// Praise and favorite do nothing when no user id is stored.
			if (!TextUtils.isEmpty(prefs.getUserId())) {
				// The bean is attached as the button's tag before PraiseUtility is called with
				// that button.
				praise.setTag(plaza_bea);
				PraiseUtility.setPraiseNum(prefs.getUserId(),HomeActivity_bea_Details.this,praise);
			}
			break;
		case R.id.favorite:
			if (!TextUtils.isEmpty(prefs.getUserId())) {
				CollectUtility
						.sendCollectionToServer(prefs
								.getUserId(),HomeActivity_bea_Details.this,favorite,plaza_bea);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * @param re_comments_id 回复的言论Id，-1:主贴
	 */
		private void comment(String messages_id,String re_comments_id) {
			Intent intent = new Intent(this, PostDiscussActivity.class);
			intent.putExtra("messages_id", messages_id);
			intent.putExtra("re_comments_id", re_comments_id);
			// Uses request code 100; onActivityResult does not check it and reacts only to the
			// result code.
			startActivityForResult(intent, 100);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 20 adds one to the shown count, so "7" becomes "8"; any other result leaves the
		// count unchanged.
		if (20==resultCode) {
			mTVReply.setText(Integer
					.parseInt(mTVReply.getText().toString()
							.trim())
					+ 1 + "");
		}
	}

	private class JsToJava {

		/**
		 * Called from page scripts: type "1" opens the composer with comment_id as the replied-to
		 * id, type "2" opens the comment list, and any other type does nothing.
		 */
		@JavascriptInterface
		public void goDetail(String messages_id,String comment_id,String type) {
			if ("1".equals(type)) {
				comment(messages_id,comment_id);
			}else if ("2".equals(type)) {
				Intent intent = new Intent(HomeActivity_bea_Details.this, CommentActivity_bea.class);
				intent.putExtra("messages_id",messages_id);
				startActivity(intent);
			}
		}
	}
}
