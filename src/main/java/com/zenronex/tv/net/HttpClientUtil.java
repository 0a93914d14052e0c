/*
 * Fetches a URL with an HTTP GET through one Apache HttpClient per instance, with 5000 ms connect
 * and read timeouts set once in the constructor. fetch returns the body as text on status 200 and
 * null on any other status or failure. A SocketTimeoutException gets one recursive retry, guarded
 * by the retryCount field that the instance's calls share.
 */
package com.zenronex.tv.net;

import com.zenronex.ikk.util.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {
	private HttpClient httpClient;
	/**
	 * Retry counter for the call in progress: 0 normally, 1 while the retried nested fetch runs.
	 */
	private int retryCount = 0; 

	/**
	 * 构造函数
	 */
	public HttpClientUtil() {
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000); // 连接超时
		HttpConnectionParams.setSoTimeout(httpParams, 5000); // 请求超时
		httpClient = new DefaultHttpClient(httpParams);
	}

	/**
     * 获取指定URL的内容
     * 
     * @param url URL
     * @return content
     */
	public String fetch(String url) {
		String content = null;
		HttpGet method = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(method);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
		        HttpEntity entity = response.getEntity();
		        // GBK is only the fallback; a charset named in the response's Content-Type header
		        // takes precedence.
		        content = EntityUtils.toString(entity, "gbk"); 
		    } else {
		        // Consuming the body releases the connection; content stays null for non-200
		        // responses.
		        EntityUtils.consume(response.getEntity());
		    }
		} catch (IOException e) {
			// Trace: first timeout sees 0, increments to 1, recurses; a second timeout then sees
			// 1, skips retrying and prints; the outer call resets to 0.
			if (retryCount < 1){ // 重试一次
				if(e instanceof SocketTimeoutException){
					Logger.log("HttpClientUtil", "网络超时了，正在重试...第" + ++retryCount +"重试");
					content = fetch(url);
					retryCount = 0;
					return content;
				}
			}
			e.printStackTrace();
		}
		return content;
	}
}
