/*
 * Handles the like button of a topic. It formats a like count from a string resource, sends a like
 * request for the topic stored in a view's tag, and shows the liked or not-liked background for a
 * topic. On a "0" status the response handler flips agree_status and redraws the same view. Any
 * other status shows the server's own message.
 */
package com.jalvovel.ui.topic;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.bean.TopicPlaza_bea;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.util.ELog;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseUtility {
    /**
     * The praise string resource serves as a format pattern, with praiseNum as its single
     * argument.
     */
    public static CharSequence getPraiseString(Context context, int praiseNum) {
        String format = context.getResources().getString(R.string.praise);
        return String.format(format, praiseNum);
    }

    /**
     * 发送点赞请求到服务器，成功后刷新点赞图标
     */
    public static void setPraiseNum(final String user_id, final Context context, final View view) {
        // The view's tag must hold the TopicPlaza_bea. Any other type throws ClassCastException,
        // and a null tag fails when messages_id is read.
        TopicPlaza_bea topicPlaza = (TopicPlaza_bea) view.getTag();
        sendPraiseRequestToServer(user_id, context, view, HttpRequestConstant.ADD_PRAISENUM, topicPlaza);

    }

    public static void setPraiseDrawable(View praiseTextTv, TopicPlaza_bea topicPlaza) {
        if (topicPlaza.agree_status == 0) {// 未被赞
            praiseTextTv.setBackgroundResource(R.drawable.praise_no);

        } else {// 已经赞了
            praiseTextTv.setBackgroundResource(R.drawable.praise_yes);
        }
    }

    /**
     * The endpoint comes in as url, so callers choose which like API to hit; view is the one whose
     * background gets switched.
     */
    public static void sendPraiseRequestToServer(final String user_id, final Context context, final View view,
            String url, final TopicPlaza_bea topicPlaza) {
        RequestParams params = new RequestParams();
        params.put("messages_id", topicPlaza.messages_id);
        params.put("user_id", user_id);

        HttpRequestClient.get(url, params, new LoadCacheResponseLoginouthandler(context, new LoadDatahandler() {

            @Override
            public void onSuccess(String content) {
                ELog.i(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String status = obj.getString("status");
                    if ("0".equals(status)) {
                        // Flips 0 to 1; any other value becomes 0, so the drawable below always
                        // follows the new flag.
                        topicPlaza.agree_status = (topicPlaza.agree_status == 0 ? 1 : 0);
                        setPraiseDrawable(view, topicPlaza);
                    } else {
                        // If the response has no "message" key, getString throws and the catch
                        // below handles it.
                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This goes through ELog, so the message only reaches the log when debugging
                    // is on.
                    ELog.e(e.getMessage());
                }
            }
        }));

    }
}
