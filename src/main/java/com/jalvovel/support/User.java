/*
 * Uploads the user's head photo in two steps. upLoadHeadPhoto posts the family id, a derived app
 * key and the photo file to one endpoint. On a positive reply it stores the returned URL on the
 * global FamilyInfoBean and hands the same RequestParams to uploadImageMyServer. That method
 * strips the two key fields and resends the photo to a second URL. Only the second step reports to
 * the optional IResult; a failed first step just shows a dialog.
 */
package com.jalvovel.support;

import android.app.Activity;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.jalvovel.GlobalContext;
import com.jalvovel.bean.FamilyInfoBean;
import com.jalvovel.bean.UserBean;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.util.ELog;
import com.jalvovel.util.MD5;
import com.jalvovel.view.MyAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONObject;

public class User  {
    Activity mContext;
    UserBean mUserBean;
    String mFamilyId;
    IResult mIResult;

    /**
     * Without an IResult, outcomes appear only as dialogs and log lines.
     */
    public User(Activity context,UserBean userBean,String familyId) {
        this.mContext = context;
        this.mUserBean = userBean;
        this.mFamilyId = familyId;
    }

    public User(Activity context,UserBean userBean,String familyId, IResult iResult) {
        this.mContext = context;
        this.mUserBean = userBean;
        this.mFamilyId = familyId;
        this.mIResult = iResult;
    }

    public void upLoadHeadPhoto(){
        String familyId = mFamilyId;
        final RequestParams params = new RequestParams();
        params.put("familyId", familyId);
        // The app key is the MD5 of the family id with a fixed suffix appended.
        String md5key = familyId + "APP_KEY_SALT_PLACEHOLDER";
        String mAppKey = MD5.getMD5(md5key);
        params.put("appKey", mAppKey);
        try {
            File file = new File(mUserBean.getUserPhoto());
            // Adding a File throws FileNotFoundException when the path does not exist. That is
            // only printed, and the request is still sent with the remaining fields.
            params.put("files", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpRequestClient.post(HttpRequestConstant.UPLOAD_HEADPHOTO_API, params,
                new LoadCacheResponseLoginouthandler(mContext, new LoadDatahandler() {
                    @Override
                    public void onSuccess(String response) {
                        ELog.i("upload head photo, "+response);
                        try {
                            // The reply is read as a JSON array whose first object carries rlt and
                            // msg. An empty array gives a null object, whose NullPointerException
                            // falls into the catch below and shows the operation error.
                            JSONArray resultArray = new JSONArray(response);
                            JSONObject resultObject = resultArray.optJSONObject(0);
                            if (resultObject.optBoolean("rlt")) {
                                FamilyInfoBean infoBean = GlobalContext.getInstance().getFamilyInfoBean();
                                String msg = resultObject.optString("msg");
                                if (infoBean != null) {
                                    // On success msg carries the new image URL. It replaces the
                                    // stored one only when a family bean exists and msg is
                                    // non-empty.
                                    if (!TextUtils.isEmpty(msg)) {
                                        infoBean.setImageUrl(msg);
                                    }
                                }
                                // The same params object is passed on, so the photo added under
                                // "files" is still present in the second request.
                                uploadImageMyServer(params);

                            } else {
                                // When rlt is false the server's msg is shown, and mIResult is not
                                // called.
                                new MyAlertDialog(mContext, resultObject
                                        .optString("msg")).Show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new MyAlertDialog(mContext, "操作错误").Show();
                        }
                    }

                    @Override
                    public void onFailure(String error, String msg) {
                        super.onFailure(error, msg);
                        ELog.i("upload head photo, "+error + msg);
                        new MyAlertDialog(mContext, "操作错误").Show();
                    }
                }));
    }

    void uploadImageMyServer(RequestParams params) {
        // Only the two key fields of the first endpoint are dropped. The photo is then added a
        // second time under "headurl".
        params.remove("appKey");
        params.remove("familyId");
        File file = new File(mUserBean.getUserPhoto());
        try {
            params.put("headurl", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final String url = HttpRequestConstant.MY_URL + "uploadheadimg?";
        HttpRequestClient.post(url, params, new LoadCacheResponseLoginouthandler(mContext,
                new LoadDatahandler() {
                    @Override
                    public void onSuccess(String response) {
                        ELog.i("uploadImageMyServer result = "+response);
                        try {
                            JSONObject resultObject = new JSONObject(response);
                            int status = resultObject.optInt("status");
                            // Status 0, or a reply without status, which optInt reads as 0, is
                            // success.
                            if (status == 0) {
                                if(mIResult != null){
                                    mIResult.onSuccess();
                                }
                            } else {
                                new MyAlertDialog(mContext, resultObject.optString("message")).Show();
                                if(mIResult!=null) {
                                    mIResult.onFailure();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(mIResult!=null) {
                                mIResult.onFailure();
                            }
                        }
                    }
                    @Override
                    public void onFailure(String error, String msg) {
                        // A network failure in this step shows a dialog but does not call
                        // mIResult.
                        super.onFailure(error, msg);
                        ELog.i("uploadImageMyServer error " + error
                                + " msg = " + msg);
                        new MyAlertDialog(mContext, "操作错误").Show();

                    }
                }));
    }
}
