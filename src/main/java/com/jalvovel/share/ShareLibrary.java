/*
 * Configures the Umeng social SDK to share one topic. The constructor copies the topic's link,
 * summary and title, then initConfig registers Sina Weibo, WeChat, WeChat moments, QQ and QZone,
 * giving each platform content built from those fields, and hides Renren, Douban and Tencent Weibo
 * from the share board. create keeps a single instance in static fields, and quickShare starts
 * sharing with the topic summary. Several handlers cast the Context to Activity, so callers must
 * pass one.
 */
package com.jalvovel.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.jalvovel.R;
import com.jalvovel.adapter.TopicAdapter;
import com.jalvovel.bean.TopicPlaza_bea;

/**
 * Holds one instance for the last Context and topic.
 */
public class ShareLibrary{
	
	/**
	 * Static, so the cached instance and its Context are shared by every caller of create.
	 */
	private static ShareLibrary mInstance ;
	private static Context mContext;
	/**
	 * Platform used by textAndPicShare and doOauth.
	 */
	private final SHARE_MEDIA mTestMedia = SHARE_MEDIA.SINA;
	private UMSocialService mController;
	private UMImage mUMImgBitmap;
	private String mShareContent ="";

	TopicPlaza_bea mTopicPlaza;
	String mTargetUrl;
	private String title="";
	
	/**
	 * 
	 * @param context 上下文
	 * @param topicPlaza 要分享的话题，提供跳转连接、分享内容和标题
	 */
	private ShareLibrary(Context context,TopicPlaza_bea topicPlaza) {
		// Field order matters: initConfig reads mShareContent, title and mTargetUrl, so they are
		// set before it runs.
		super();
		mContext = context;
		this.mTopicPlaza = topicPlaza;
		mTargetUrl=topicPlaza.detal_url;
		mShareContent = TopicAdapter.getDecodeBase64String(mTopicPlaza.title);
		// The share text kept here is the topic summary, while title stays as stored on the topic.
		mShareContent = topicPlaza.summary;
		title =topicPlaza.title;
		initConfig();
		
		Log.LOG = true;
	}
	
	
	/**
	 * Context and topic are compared by reference, so an equal but distinct topic object still
	 * triggers a rebuild; on the first call mContext is null and the constructor sets it.
	 */
	public static ShareLibrary create(Context context,TopicPlaza_bea topicPlaza){
		// A new instance is built when the Context or the topic changes.
		if((mContext != null )&& (mContext != context || mInstance.mTopicPlaza != topicPlaza)){
			mInstance = null;
		}
		
		if(mInstance == null ){
			mInstance = new ShareLibrary(context,topicPlaza);
		}
		
		return mInstance;
	}
	
	/**
	 * 添加平台
	 */
	private void initConfig() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.setShareContent(mShareContent);
		// Built before addSinaWeibo, which wraps this image in the Sina content.
		mUMImgBitmap = new UMImage(mContext,R.drawable.zk_icon);
		addSinaWeibo();
		addWXPlatform();//微信
		addWXCircle();//微信朋友圈
		
		addQQPlatform(mTargetUrl);//qq好友
		addQZonePlatform();//空间
		
		// Hides these three platforms from the share board.
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.TENCENT);
	}
	

	private void openShareBoard() {

		// Replaces the topic summary with fixed text and the app icon before opening the board, so
		// the board shares that text rather than the topic.
		mController.setShareContent("友盟社会化组件还不错，让移动应用快速整合社交分享功能。http://www.umeng.com/social");
		mController.setShareMedia(mUMImgBitmap);

		mController.openShare((Activity) mContext, false);
	}
	
	//腾讯微博分享
	private void directShare() {
		// Shares a fixed video link and text to Tencent Weibo without the board; the toast appears
		// on completion whatever eCode reports.
		UMVideo umVideo = new UMVideo(
				"http://v.youku.com/v_show/id_XNTc0ODM4OTM2.html");
		umVideo.setThumb("http://www.umeng.com/images/pic/banner_module_social.png");
		umVideo.setTitle("友盟社会化组件视频");
		TencentWbShareContent tencentWbShareContent = new TencentWbShareContent(
				umVideo);
		tencentWbShareContent
				.setShareContent("腾讯微博分享内容 Direct --来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能");
		mController.setShareMedia(tencentWbShareContent);
		mController.directShare(mContext, SHARE_MEDIA.TENCENT,new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
				Toast.makeText(mContext, "分享完成", Toast.LENGTH_SHORT).show();
			}
		});
	}

	//快速分享
	public void quickShare() {
		// Passes the topic summary with no listener, so the outcome is not observed here.
		mController.shareTo((Activity)mContext, mShareContent, null);
	}
	/**
	 * 文字和图片分享
	 * */
	private void textAndPicShare() {
		// Posts the controller's current content to Sina, with a toast at start and on completion.
		mController.postShare(mContext, mTestMedia,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
						Toast.makeText(mContext, "开始分享", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						Toast.makeText(mContext, "分享完成", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}


	private void doOauth() {
		// If Sina is already authorized this only shows a toast; otherwise a successful
		// authorization triggers a direct QQ share with no listener, and errors or cancels do
		// nothing.
		if (OauthHelper.isAuthenticated(mContext, mTestMedia)) {
			Toast.makeText(mContext, "新浪平台已经授权.", Toast.LENGTH_SHORT).show();
		} else {
			mController.doOauthVerify(mContext, mTestMedia,
					new SocializeListeners.UMAuthListener() {

						@Override
						public void onStart(SHARE_MEDIA platform) {

						}

						@Override
						public void onError(SocializeException e,
								SHARE_MEDIA platform) {

						}

						@Override
						public void onComplete(Bundle value,
								SHARE_MEDIA platform) {
							mController.directShare(mContext, SHARE_MEDIA.QQ,
									null);
						}

						@Override
						public void onCancel(SHARE_MEDIA platform) {

						}
					});

		}
	}



	private void shareToMultiPlatform() {
		// One post to six platforms; the toast shows the per-platform MultiStatus text.
		mController.postShareMulti(mContext, new SocializeListeners.MulStatusListener() {

			@Override
			public void onStart() {
				Toast.makeText(mContext, "开始分享.", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(MultiStatus snsSt, int st,
					SocializeEntity entity) {
				Toast.makeText(mContext, snsSt.toString(), Toast.LENGTH_LONG)
						.show();

			}
		}, SHARE_MEDIA.SINA, SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE, SHARE_MEDIA.FACEBOOK);
	}

	/**
	 * Registers the SMS handler and sets fixed SMS text with a remote image as the controller's
	 * media.
	 */
	private void addSMSPlatform() {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		// 设置短信的分享内容
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能，短信");
		UMImage urlImage = new UMImage(mContext,
				"http://www.umeng.com/images/pic/banner_module_social.png");
		//设置图片
		sms.setShareImage(urlImage);
		mController.setShareMedia(sms);
	}

	private void addEmailPlatform() {
		// 添加email
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		// email内容

		UMImage localImage = new UMImage(mContext,0);
		MailShareContent mail = new MailShareContent(localImage);
		mail.setTitle("share form umeng social sdk");
		mail.setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能，email");
		mController.setShareMedia(mail);
	}

	private void addRenrenPlatform() {

		// Renren content uses fixed text, a thumbnail URL and a site link, set on the controller
		// together with its SSO handler.
		RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(mContext,
				"YOUR_RENREN_APP_ID", "YOUR_RENREN_APP_KEY",
				"YOUR_RENREN_APP_SECRET");
		mController.getConfig().setSsoHandler(renrenSsoHandler);

		// 设置人人的分享内容
		RenrenShareContent renrenShareContent = new RenrenShareContent();
		renrenShareContent.setShareContent("人人分享内容");
		UMImage image = new UMImage(mContext, BitmapFactory.decodeResource(
				mContext.getResources(), 0));
		image.setTitle("thumb title");
		image.setThumb("http://www.umeng.com/images/pic/social/integrated_3.png");
		renrenShareContent.setShareImage(image);
		renrenShareContent.setAppWebSite("http://www.umeng.com/social");
		mController.setShareMedia(renrenShareContent);
	}

	private void addWXPlatform() {
		// WeChat friend content is built from the topic's summary, title and link, with the app
		// icon.
		UMWXHandler wxHandler = new UMWXHandler(mContext,ShareConfig.WX_APP_ID);
		wxHandler.addToSocialSDK();

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(mShareContent);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(mTargetUrl);
		weixinContent.setShareImage(new UMImage(mContext, R.drawable.zk_icon));
		mController.setShareMedia(weixinContent);
	}

	private void addWXCircle() {
		UMWXHandler umwxHandler = new UMWXHandler(mContext, ShareConfig.WX_APP_ID);
		// A second handler flagged for moments, so friend and moments shares are registered
		// separately, each with its own content.
		umwxHandler.setToCircle(true);
		umwxHandler.addToSocialSDK();
		

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(mShareContent);
		circleMedia.setTitle(title);
		
		circleMedia.setShareImage(new UMImage(mContext, R.drawable.zk_icon));
		circleMedia.setTargetUrl(mTargetUrl);
		mController.setShareMedia(circleMedia);

	}
	/**
	 * @param targetUrl 
	 */
	private void addQQPlatform(String targetUrl) {
		// The handler gets the targetUrl argument while the content uses the mTargetUrl field;
		// initConfig passes that same field, so both match.
		String appId = ShareConfig.QQ_APP_ID;
		String appKey = ShareConfig.QQ_APP_KEY;
		// The cast makes an Activity Context mandatory here.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity)mContext, appId,
				appKey);
		qqSsoHandler.setTargetUrl(targetUrl);
		qqSsoHandler.addToSocialSDK();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(mShareContent);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(new UMImage(mContext, R.drawable.zk_icon));
		qqShareContent.setTargetUrl(mTargetUrl);
		mController.setShareMedia(qqShareContent);
	}

	private void addQZonePlatform() {
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP
		// kEY.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity)mContext,
				ShareConfig.QQ_APP_ID, ShareConfig.QQ_APP_KEY);
		// Uses the same QQ app ID and key as addQQPlatform, with the topic link as target.
		qZoneSsoHandler.setTargetUrl(mTargetUrl);
		qZoneSsoHandler.addToSocialSDK();
		// 设置分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareImage(new UMImage(mContext, R.drawable.zk_icon));
		qzone.setShareContent(mShareContent);
		qzone.setTargetUrl(mTargetUrl);
		qzone.setTitle(title);
		mController.setShareMedia(qzone);

	}

	private void addSinaWeibo() {
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		SinaShareContent sinaContent = new SinaShareContent(mUMImgBitmap);
		sinaContent.setShareContent(mShareContent);
		sinaContent.setTargetUrl(mTargetUrl);
		sinaContent.setTitle(title);
		mController.setShareMedia(sinaContent);
	}

	private void addTencentWeibo() {
		// 设置腾讯微博SSO handler
		mController.getConfig()
				.setSsoHandler(new TencentWBSsoHandler());
		// 设置腾讯微博分享内容
		TencentWbShareContent tencent = new TencentWbShareContent();
		// Tencent Weibo content is fixed text, not the topic.
		tencent.setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能，腾讯微博");
		mController.setShareMedia(tencent);
	}
	

}
