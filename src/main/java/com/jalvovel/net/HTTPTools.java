/*
 * Blocking HTTP helper built on Apache DefaultHttpClient, reached through one lazily created
 * shared instance. It offers a GET that returns the body as a string, a multipart POST with text
 * fields and files, and a GET that streams the body into a file. Each request copies every cookie
 * in GlobalContext's cookie store into its own Cookie header. executeGet and executePost prefix
 * their path with urlString, while downloadFile takes its URL as given. The GET and POST methods
 * store the HTTP status in responseCode, so getResponseCode reports the most recent of those two
 * calls.
 */
package com.jalvovel.net;

import android.util.Log;

import com.jalvovel.GlobalContext;
import com.jalvovel.util.ELog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 
 * HttpClient工具类
 */
public class HTTPTools {
	/**
	 * Prefix joined to the argument in executeGet and executePost; downloadFile does not use it.
	 */
	private static final String urlString = "";
	public static String PHPSESSID = null;

	static final String TAG = "HTTPTools";
	/**
	 * Created by the first getHttpTools call and returned by every later call.
	 */
	private static HTTPTools mHttp;

	/**
	 * Written by getFromServer and executePost; downloadFile declares its own local of the same
	 * name, so it leaves this field unchanged.
	 */
	private int responseCode;

	private HTTPTools() {
	}

	public static HTTPTools getHttpTools() {
		if (mHttp == null) {
			mHttp = new HTTPTools();
		}
		return mHttp;
	}

	public String executeGet(String urlParams) throws IOException {
		// The combined string goes through getUriFromString, which logs and returns null if it
		// cannot be parsed.
		URI uri = getUriFromString(urlString + urlParams);
		return getFromServer(uri);
	}

	private String getFromServer(URI uri) throws IOException {
		StringBuffer sb = new StringBuffer();
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(uri);
		CookieStore store = GlobalContext.getInstance()
				.getMyCookieStore();
		// Each cookie becomes a separate "Cookie: name=value" header; the log line masks the
		// value.
		for (Cookie c : store.getCookies()) {
			ELog.i(c.getName() + " => ***");
			getRequest.addHeader("Cookie",
					(c.getName() + "=" + c.getValue()));
		}

		try {
			HttpResponse res = client.execute(getRequest);
			StatusLine status = res.getStatusLine();
			// The status is stored before the body is read, and the body is read and returned
			// whatever the status is, so callers must check getResponseCode to tell an error page
			// from data.
			responseCode = status.getStatusCode();

			HttpEntity entity = res.getEntity();
			InputStream in = entity.getContent();

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];

			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while (true) {
				int len;
				len = in.read(buffer);
				if (len == -1) {
					break;
				}
				output.write(buffer, 0, len);
			}

			output.close();
			in.close();

			// Decodes the bytes with the platform default charset.
			String response = new String(output.toByteArray());
			return response;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 上传图片
	 */
	public String executePost(String path, List<NameValuePair> params, List<String> fileNameList) throws Exception {
		// Plain string concatenation; the path is not encoded here, unlike the GET path through
		// getUriFromString.
		HttpPost httpPost = new HttpPost(urlString + path);
		ELog.i(path + params);
		// BROWSER_COMPATIBLE mode with a null boundary lets the library pick one; UTF-8 applies to
		// part headers such as field names.
		MultipartEntity builder = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, null,
				Charset.forName("UTF-8"));
		if (params != null && params.size() > 0) {
			for (NameValuePair nameValuePair : params) {
				// Pairs whose value is null are skipped, so they never appear as form fields.
				if (nameValuePair.getValue() != null) {
					builder.addPart(nameValuePair.getName(),
							new StringBody(nameValuePair.getValue(),
									Charset.forName("UTF-8")));
				}
			}
		}

		if (fileNameList != null && fileNameList.size() > 0) {
			for (String fileName : fileNameList) {
				// Every file is added under the same part name, so the server receives one
				// repeated "files" field.
				builder.addPart("files", //注意此处为"files"
						new FileBody(new File(fileName)));
			}
		}

		httpPost.setEntity(builder);
		CookieStore store = GlobalContext.getInstance()
				.getMyCookieStore();
		for (Cookie c : store.getCookies()) {
			ELog.i(c.getName() + " => ***");
			httpPost.addHeader("Cookie",
					(c.getName() + "=" + c.getValue()));
		}
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse httpResponse = client.execute(httpPost);
		HttpEntity resEntity = httpResponse.getEntity();
		// Reads the whole response body into a string before the status is stored.
		String result = EntityUtils.toString(resEntity);

		responseCode = httpResponse.getStatusLine().getStatusCode();
		Log.i("@@", "code = " + responseCode);
		Log.e("@@", "result = " + result);
		return result;
	}

	/**
	 * Returns true when the body has been fully written and false on any IOException; the status
	 * code is not consulted, so the body is saved whatever it is.
	 */
	public boolean downloadFile(String url, String filePath) {

		// The URL is used as given, without the urlString prefix.
		URI uri = getUriFromString(url);
		StringBuffer sb = new StringBuffer();
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(uri);
		CookieStore store = GlobalContext.getInstance()
				.getMyCookieStore();
		for (Cookie c : store.getCookies()) {
			ELog.i(c.getName() + " => ***");
			getRequest.addHeader("Cookie",
					(c.getName() + "=" + c.getValue()));
		}

		try {
			HttpResponse res = client.execute(getRequest);
			StatusLine status = res.getStatusLine();
			int responseCode = status.getStatusCode();

			HttpEntity entity = res.getEntity();
			InputStream in = entity.getContent();

			// Creates the file at filePath, or truncates it if it already exists.
			FileOutputStream output = new FileOutputStream(new File(filePath));
			byte[] buffer = new byte[1024];

			while (true) {
				int len;
				len = in.read(buffer);
				if (len == -1) {
					break;
				}
				output.write(buffer, 0, len);
			}

			output.close();
			in.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public int getResponseCode() {
		return responseCode;
	}

	private URI getUriFromString(String urlString) {
		URI uri = null;
		URL url;
		try {
			url = new URL(urlString);
			// getPort gives -1 when the string has no port, and this constructor treats -1 as "no
			// port".
			uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(),
					url.getPort(), url.getPath(), url.getQuery(), url.getRef());
		} catch (MalformedURLException e) {
			Log.e(TAG, "URL初始化出错");
			e.printStackTrace();
		} catch (URISyntaxException e) {
			Log.e(TAG, "URi初始化出错");
			e.printStackTrace();
		}

		return uri;
	}

}
