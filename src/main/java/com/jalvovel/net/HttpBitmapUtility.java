/*
 * Inside postImage, builds a DefaultHttpClient, a BasicHttpContext and an HttpPost for url; none
 * of them leaves the method.
 */
package com.jalvovel.net;

import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;

public class HttpBitmapUtility {

    public static void postImage(String url,
                                 Map<String, String> mapBmp) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        BasicHttpContext context = new BasicHttpContext();
        HttpPost post = new HttpPost(url);
    }

}
