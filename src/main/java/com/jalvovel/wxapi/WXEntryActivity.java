package com.jalvovel.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信第三方支持的回调activity<br>
 * 1. 位于包名.wxapi目录下<br>
 * 2. 该类继承于WXCallbackActivity<br>
 */
public class WXEntryActivity extends WXCallbackActivity {

}
