/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, RENREN, DOUBAN, TENCENT, QZONE, QQ, FACEBOOK, WEIXIN, WEIXIN_CIRCLE, SMS, EMAIL
}
