/*
 * Fetches a URL with an HTTP GET and returns the response body as UTF-8 text, or null when the
 * status is not 200 or the request fails. The constructor builds one DefaultHttpClient with
 * 15-second connect and read timeouts, and every fetchText call reuses it. A
 * SocketTimeoutException gets one retry, tracked in the retryCount field and reset once the
 * retried call returns.
 */
package com.zenronex.ikk.net;

import com.zenronex.ikk.util.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpTextClient {
	private HttpClient httpClient;
	/**
	 * Is 0 between calls and 1 only while the retried fetchText runs, which stops that nested call
	 * from retrying again.
	 */
	private int retryCount = 0;
	public HttpTextClient() {
		 
		BasicHttpParams httpParams = new BasicHttpParams(); 
		// Milliseconds, applied both to opening the connection and to waiting for data on the
		// socket.
		int timeout = 15000;
		HttpConnectionParams.setConnectionTimeout(httpParams, timeout); 
		HttpConnectionParams.setSoTimeout(httpParams, timeout); 
		
		httpClient=new DefaultHttpClient(httpParams);
		
	}
	public String fetchText(String url){ 
		String strResult=null;
		HttpGet httpGet=new HttpGet(url); 
		try{
			HttpResponse httpResponse=httpClient.execute(httpGet);
			int statusCode=httpResponse.getStatusLine().getStatusCode();

			if(statusCode==HttpStatus.SC_OK){
				strResult= EntityUtils.toString(httpResponse.getEntity(),"utf-8");				
			} else {
				// Drains the unused body so the client's connection is released; the status code
				// is only logged and null is returned.
				EntityUtils.consume(httpResponse.getEntity());
				Logger.debug("code", statusCode+"");
			}
		}catch(IOException e){
			// Only the first failure of a call may retry, and only for a SocketTimeoutException;
			// any other IOException, or a timeout inside the retry, prints the stack trace and
			// returns null.
			if (retryCount < 1) {
				if (e instanceof SocketTimeoutException) {
					Logger.info("HttpClientUtil", "网络超时了，正在重试...第"
							+ (++retryCount) + "重试");
					// Recursive retry with retryCount now 1; its result, text or null, becomes
					// this call's result.
					strResult = fetchText(url);
					retryCount = 0;
					return strResult;
				}
			}
			e.printStackTrace();
		}
		return strResult;
	}
	
}
