/*
 * Runs one HTTP request on a new client with a 3-second connection timeout, returning the response
 * entity only for status 200 and null otherwise. Method 1 sends the parameters in the query string
 * of a GET, and method 2 sends them as a form body of a POST.
 */
package com.peldevia.util;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class HttpUtil {
	public static HttpEntity executeRequest(String url, List<? extends NameValuePair> params, int method) throws ClientProtocolException,
			IOException {
		HttpUriRequest request = null;
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
		
		switch (method) {
		case 1:
			// Values are URL-encoded as UTF-8, but names are appended as given. For a=1 and b="x
			// y", the result is url?a=1&b=x+y once the trailing '&' is removed.
			StringBuilder sb = new StringBuilder(url);
			if (params != null && !params.isEmpty()) {
				sb.append('?');
				for (NameValuePair param : params) {
					sb.append(param.getName()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');
				}
				sb.deleteCharAt(sb.length() - 1);
			}
			request = new HttpGet(sb.toString());
			break;

		case 2:
			request = new HttpPost(url);
			if (params != null && !params.isEmpty()) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
				 ((HttpPost) request).setEntity(entity);
			}
			break;
		default:
			break;
		}
		HttpResponse response = httpClient.execute(request);
		if (response.getStatusLine().getStatusCode() == 200) {
			return response.getEntity();
		} else {
			return null;
		}
	}
}
