/*
 * Wrapper around one static loopj AsyncHttpClient that every instance and static call shares. The
 * static block configures it once: an 80-second timeout, no retries and at most 30 connections.
 * The get and post overloads hand requests to it asynchronously, and results reach the caller's
 * AsyncHttpResponseHandler. Headers added through the header or headerMap overloads go onto the
 * shared client, so they also apply to later requests. post and get(url, params, handler) install
 * GlobalContext's cookie store before sending, while the other get overloads rely on whatever
 * store was installed last.
 */
package com.jalvovel.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.jalvovel.GlobalContext;
import com.jalvovel.util.ELog;
import com.jalvovel.util.MyTextUtils;

import java.util.Iterator;
import java.util.Map;

public class HttpRequestClient {
    /**
     * One client for the whole process; timeouts, headers and cookie store set here affect every
     * caller.
     */
    private static AsyncHttpClient mClient = new AsyncHttpClient();

    static {
        mClient.setTimeout(80 * 1000);
        /**
         * 设置 最大的重复次数 和 超时时间
         */
        mClient.setMaxRetriesAndTimeout(0, 80 * 1000);
        /**
         * 允许最大多少个连接数
         */
        mClient.setMaxConnections(30);
    }

    public HttpRequestClient() {
        // Re-applies the timeout to the shared static client each time an instance is created.
        mClient.setTimeout(80 * 1000);
    }

    /**
     * Only stored by setCookieStore; the requests in this class take their cookie store from
     * GlobalContext instead.
     */
    PersistentCookieStore myCookieStore;

    public void setCookieStore(PersistentCookieStore cookieStore) {
        myCookieStore = cookieStore;
    }

    /**
     * Passes null params, so the static post skips its log line.
     */
    public void post(String url, AsyncHttpResponseHandler handler) {
        post(url, null, handler);
    }


    public void cancelRequests(Context context) {
        // Cancels requests tied to this context; true allows requests already running to be
        // interrupted.
        mClient.cancelRequests(context, true);
    }

    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler handler) {
        if (params != null) {
            System.out.println("url = " + url + params.toString());
        }

        // Replaced before every post so the request uses GlobalContext's current store.
        mClient.setCookieStore(GlobalContext.getInstance().getMyCookieStore());
        mClient.post(url, params, handler);
    }

    public static void post(Map<String, String> headerMap, String url, RequestParams params,
                            AsyncHttpResponseHandler handler) {
        // headerMap must not be null here; unlike the get overload, there is no null check.
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            mClient.addHeader(entry.getKey(), entry.getValue());
        }
        post(url, params, handler);
    }

    public static void get(String header, String url, AsyncHttpResponseHandler handler) {
        // The appKey header is added only when MyTextUtils.isEmpty reports the value as non-empty.
        if (!MyTextUtils.isEmpty(header)) {
            mClient.addHeader("appKey", header);
        }
        ELog.i(url);
        mClient.get(url, handler);
    }

    public static void get(String header, String url, RequestParams params,
                           AsyncHttpResponseHandler handler) {
        if (!MyTextUtils.isEmpty(header)) {
            mClient.addHeader("appKey", header);
        }

        // params must not be null, because toString is called on it for the log line.
        ELog.i(url + params.toString());
        mClient.get(url, params, handler);
    }


    public static void get(Map<String, String> headerMap, String url, RequestParams params,
                           AsyncHttpResponseHandler handler) {
        // A null map is skipped, but params is still dereferenced below, so it must not be null.
        if (headerMap != null) {
            Iterator<Map.Entry<String, String>> it = headerMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                mClient.addHeader(entry.getKey(), entry.getValue());
                ELog.e(entry.getKey() + " => " + entry.getValue());
            }
        }
        ELog.i(url + params.toString());
        mClient.get(url, params, handler);
    }

    /**
     * Does not set a cookie store, so the store installed by the last post or parameterised get is
     * used.
     */
    public static void get(String url, AsyncHttpResponseHandler handler) {
        ELog.i(url);
        mClient.get(url, handler);
    }

    public static void get(String url, RequestParams params,
                           AsyncHttpResponseHandler handler) {
        ELog.i(url + params.toString());
        mClient.setCookieStore(GlobalContext.getInstance().getMyCookieStore());
        mClient.get(url, params, handler);

    }

}
