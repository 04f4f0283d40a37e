/*
 * Marks or unmarks a topic as collected on the server, then updates the local flag and the topic's
 * marker view. sendCollectionToServer sends a GET with the topic and user ids through a
 * login-aware response handler. Only when the JSON status is "0" does it flip collections_status
 * and redraw through setTopicCollection. A failure just shows a short toast.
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

public class CollectUtility {
    public static void sendCollectionToServer(final String user_id, final Context context, final View view,
            final TopicPlaza_bea topicPlaza) {
        String url = HttpRequestConstant.ADD_COLLECTTOPIC_API;
        RequestParams params = new RequestParams();
        // Both ids go out as query parameters; topicPlaza must not be null.
        params.put("messages_id", topicPlaza.messages_id);
        params.put("user_id", user_id);

        HttpRequestClient.get(url, params, new LoadCacheResponseLoginouthandler(context, new LoadDatahandler() {

            @Override
            public void onSuccess(String content) {
                ELog.i(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String status = obj.getString("status");
                    // "0" is the success status. Any other value leaves the local flag and
                    // drawable as they were.
                    if ("0".equals(status)) {
                        Toast.makeText(context, "操作成功 ", Toast.LENGTH_SHORT).show();
                        // Flips 0 to 1; any other value, not just 1, becomes 0.
                        topicPlaza.collections_status = (topicPlaza.collections_status == 0 ? 1 : 0);
                        setTopicCollection(context, view, topicPlaza);

                    } else {
                        Toast.makeText(context, "操作失败 ", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing "status" key only prints the trace, and no
                    // toast is shown.
                    e.printStackTrace();
                }
            }
        }));

    }

    /**
     * The background depends only on collections_status: 0 gives the not-collected drawable, any
     * other value the collected one.
     */
    public static void setTopicCollection(Context context, View topicCollectTv, TopicPlaza_bea topicPlaza) {
        if (topicPlaza.collections_status == 0) {// 未被收藏
            topicCollectTv.setBackgroundResource(R.drawable.topic_marke_2_no);

        } else {// 已经收藏
            topicCollectTv.setBackgroundResource(R.drawable.topic_marke_2_yes);
        }
    }
}
