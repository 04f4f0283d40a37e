/*
 * Logs a user in as soon as the object is constructed. The constructor reads the name and password
 * from the supplied UserBean and posts them with device details to the login endpoint. On a status
 * 0 reply, the family and student fields are copied into a new FamilyInfoBean, the UserBean, the
 * global context and the preferences. The caller's IResult then hears of success, and the push
 * token is sent in a second request. A non-zero status, unparsable JSON or a network failure each
 * end in onFailure on the IResult, if one was given.
 */
package com.jalvovel.support;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.jalvovel.GlobalContext;
import com.jalvovel.activity.HomeTabActivity_bea;
import com.jalvovel.bean.FamilyInfoBean;
import com.jalvovel.bean.UserBean;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.net.XesNetUtility;
import com.jalvovel.util.DeviceUtils;
import com.jalvovel.util.ELog;
import com.jalvovel.util.SharePreferenceUtil;
import com.jalvovel.view.MyAlertDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login {
    Activity mActivity;
    String mName;
    String mPwd;
    SharePreferenceUtil prefs;
    UserBean mUserBean;
    FamilyInfoBean familyInfo;
    IResult mIResult;

    /**
     * No method of this class reassigns it, so the branch that stores the name as the phone number
     * runs on every successful login.
     */
    LoginType mLoginType = LoginType.PHONE;

    public  Login(Activity activity,UserBean userBean,SharePreferenceUtil prefs,IResult iResult){
        this.mActivity = activity;
        this.mUserBean = userBean;
        this.prefs = prefs;
        mName = mUserBean.getUserName();
        mPwd = mUserBean.getPassword();
        mIResult = iResult;
        // The request starts inside the constructor, so creating a Login triggers the network
        // call. Every field must be assigned before this line because the callback reads them.
        loginInfo();

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing home tab instance in the
     * task, so going home does not stack another copy.
     */
    public static void enterHomeActivity(Activity activity){
        Intent intent = new Intent(activity, HomeTabActivity_bea.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Precondition: familyInfo is set only by loginInfo's success path, so this is called from
     * there after the family bean is built.
     */
    void uploadToken(){
        String token = mUserBean.getToken();
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("familyId", familyInfo.getFamilyId());
        params.put("loginType", 0);
        // The same key string feeds both the appKey parameter and the headers: the family id
        // followed by the login type "0", so family id 123 gives "1230".
        String beforeMd5key = familyInfo.getFamilyId() + "0";
        params.put("appKey", XesNetUtility.getAppKey(beforeMd5key));
        Map<String, String> uploadTokenHeaders = XesNetUtility
                .getHeaderMap(beforeMd5key);
        final String url = HttpRequestConstant.BASE_URL + "familyInfos/modifyFamilyInfoToken.json?";
        HttpRequestClient.get(uploadTokenHeaders, url, params,
                new LoadCacheResponseLoginouthandler(mActivity, new LoadDatahandler() {
                    @Override
                    public void onSuccess(String response) {
                        ELog.i(response + "学而思推送");

                    }
                }));
    }

    void loginInfo(){
        RequestParams params = new RequestParams();
        params.put("username", mName);
        params.put("password", mPwd);
        // The login type is sent as "0" whatever mLoginType holds.
        params.put("logintype", "0");
        params.put("token", mUserBean.getToken());
        params.put("deviceName", DeviceUtils.getDeviceName());
        params.put("deviceId", DeviceUtils.getDeviceId(mActivity));
        params.put("networkName",DeviceUtils.getNetworkName(mActivity));
        params.put("displayMetrics",DeviceUtils.getDisplayMetrics(mActivity));
        params.put("version_SDK", DeviceUtils.getVersion_SDK());
        HttpRequestClient.post(HttpRequestConstant.MY_LOGIN_API, params,
                new LoadCacheResponseLoginouthandler(mActivity, new LoadDatahandler() {
                    @Override
                    public void onSuccess(String response) {
                        ELog.i(response);
                        try {
                            JSONObject rootObject = new JSONObject(response);
                            int status = rootObject.optInt("status");
                            // Only status 0 counts as success, and a reply with no status field
                            // also reads as 0 because optInt defaults to 0.
                            if (status == 0) {
                                String result = rootObject.optString("data");
                                // The data field is parsed again as an object. If it is missing,
                                // optString gives an empty string, new JSONObject throws, and the
                                // catch below reports failure.
                                JSONObject resultObject = new JSONObject(result);
                                // 初始化家庭信息
                                familyInfo = new FamilyInfoBean();
                                familyInfo.setFamilyId(resultObject
                                        .optString("familyId"));
                                familyInfo.setFamilyName(resultObject
                                        .optString("user_nikename"));
                                familyInfo.setImageUrl(resultObject
                                        .optString("head_url"));
                                familyInfo.setSex(resultObject.optInt("sex"));


                                mUserBean.setFamilyBean(familyInfo);

                                // The same FamilyInfoBean instance is handed to the UserBean and
                                // to the global context.
                                GlobalContext.getInstance().setFamilyInfoBean(familyInfo);
                                prefs.setFamilyId(familyInfo.getFamilyId());
                                prefs.setStuName(resultObject.optString("stuName"));
                                prefs.setAreaCode(resultObject.optString("areaCode"));
                                prefs.setStuCode(resultObject.optString("stuCode"));
                                prefs.setStuId(resultObject.optString("stuId"));
                                // The login name itself, not an id from the reply, is stored as
                                // the user id.
                                prefs.setUserId(mName);

                                if (mLoginType == LoginType.PHONE) {
                                    mUserBean.setUserPhone(mName);
                                    mUserBean.setMyUserId(resultObject.optString("telephone"));
                                }

                                mUserBean.setUserName(mName);
                                mUserBean.setPassword(mPwd);
                                // Success is reported before the token upload starts, so the
                                // caller neither waits for that second request nor hears its
                                // outcome.
                                if (mIResult != null) {
                                    mIResult.onSuccess();
                                }
                                uploadToken();
                            } else {
                                // A non-zero status shows a fixed error text rather than any
                                // message from the server, then reports failure.
                                new MyAlertDialog(mActivity, "登录错误")
                                        .Show();
                                if (mIResult != null) {
                                    mIResult.onFailure();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mIResult != null) {
                                mIResult.onFailure();
                            }
                        }

                    }

                    @Override
                    public void onFailure(String error, String msg) {
                        // Runs the handler's default failure handling first, then tells the caller
                        // if an IResult was given.
                        super.onFailure(error, msg);
                        if(mIResult != null){
                            mIResult.onFailure();
                        }
                    }
                }));

    }



    /**
     * Kinds of login a Login can be tagged with; only PHONE is tested, in the branch that records
     * the name as the phone number.
     */
    enum LoginType{
        PHONE,
        EMAIL,
        CODE,
    }
}
