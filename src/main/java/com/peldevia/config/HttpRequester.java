/*
 * Runs HTTP GET, POST and DELETE calls through Apache HttpClient and wraps each response in an
 * HttpResult. Every execute call first builds a new client, connection manager and context in
 * initClient, then builds the request, sets its timeouts and sends it, so no connections or
 * context state carry over between calls. A failure aborts the request and surfaces as an
 * HttpException thrown without a throws clause.
 */
package com.peldevia.config;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;

public class HttpRequester {

	private DefaultHttpClient client;
	private BasicHttpContext httpContext;
	private static String baseUrl = "";
	/**
	 * One interceptor instance is shared by every client that initClient creates.
	 */
	private static HttpResponseInterceptor responseInterceptor = new ResponseInterceptor();
	private static boolean initialized = false;

	public HttpRequester() {
	}

	public HttpRequester(String baseUrl) {
		HttpRequester.baseUrl = baseUrl;
	}

	private void initClient() {
		// Ten seconds for both connecting and reading; applyTimeouts sets the same values again on
		// each request.
		final int HTTP_TIMEOUT = 10 * 1000;
		final BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, HTTP_TIMEOUT);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		client = new DefaultHttpClient(cm, httpParams);

		httpContext = new BasicHttpContext();

		client.addResponseInterceptor(responseInterceptor);
	}

	public HttpResult get(String url) {
		return execute(url, null, "GET");
	}

	public HttpResult post(String url, String json) {
		return execute(url, json, "POST");
	}

	public HttpResult execute(String url, String json, String method) {
		// Must run first, because client and httpContext stay null until it does.
		initClient();
		final HttpUriRequest request = buildRequest(method, url, json);
		applyTimeouts(request);

		HttpResponse response;
		HttpResult result;
		try {
			client.getConnectionManager().closeExpiredConnections();
			response = client.execute(request, httpContext);

			result = new HttpResult(response);
			result.setUrl(request.getURI().toString());
		} catch (Exception e) {

			// Aborting releases the connection before rethrowing; the original exception is kept
			// as the cause.
			request.abort();
			// The outer throw lets the compiler see that this branch ends. rethrow itself throws
			// the checked HttpException, which ToastUtils.showError recognises and maps to its
			// network message.
			throw rethrow(new HttpException(e.getMessage(), e));
		}
		if (response != null) {
			response.getStatusLine().getStatusCode();
		}
		return result;
	}

	private HttpUriRequest buildRequest(String method, String url, String json) {
		HttpUriRequest request = null;
		if (method.equalsIgnoreCase("POST")) {
			try {
				request = new HttpPost(url);
				byte[] entity = json.getBytes("utf-8");
				((HttpPost) request).getParams().setBooleanParameter(
						"http.protocol.expect-continue", false);
				ByteArrayEntity byteEntity = new ByteArrayEntity(entity);
				byteEntity.setContentType("application/x-json");
				((HttpPost) request).setEntity(byteEntity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				request = null;
			}
		} else if (method.equalsIgnoreCase("DELETE")) {
			request = new HttpDelete(url);
		} else {
			// GET
			request = new HttpGet(url);
		}
		return request;
	}

	private void applyTimeouts(HttpUriRequest request) {
		final int HTTP_TIMEOUT = 10 * 1000;
		HttpConnectionParams.setConnectionTimeout(request.getParams(),
				HTTP_TIMEOUT);
		HttpConnectionParams.setSoTimeout(request.getParams(), HTTP_TIMEOUT);
	}

	// 不声明地抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
