/*
 * Base fragment that, in onCreate, reads an optional topic type from its arguments and caches the
 * hosting activity, the application object cast to GlobalContext, and a preference helper opened
 * with Constants.SAVE_USER; messages posted to its own Handler come back to handleMessage.
 */
package com.jalvovel.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.jalvovel.GlobalContext;
import com.jalvovel.topic.model.TopicType;
import com.jalvovel.util.Args;
import com.jalvovel.util.Constants;
import com.jalvovel.util.SharePreferenceUtil;

public class BaseFragment extends Fragment implements Handler.Callback {

    protected final Handler handler = new Handler(this);
    protected Activity activity;
    protected GlobalContext app;
    protected SharePreferenceUtil prefs;
    /**
     * Stays TOPIC_PLAZA when there are no arguments or no TOPIC_TYPE key.
     */
    protected TopicType mTopicType = TopicType.TOPIC_PLAZA;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(Args.TOPIC_TYPE)) {
                String type = args.getString(Args.TOPIC_TYPE);
                mTopicType = TopicType.valueByKey(type);
            }
        }
        activity = getActivity();
        app = (GlobalContext) activity.getApplication();
        prefs = new SharePreferenceUtil(app, Constants.SAVE_USER);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports the message as unhandled; subclasses override this to process
        // messages sent through handler.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
