/*
 * Wraps one HttpResponse for callers: getContent hands out the entity stream and readBody reads
 * the whole entity as a string. Read failures in getContent become a RequestException thrown
 * without a throws clause. readBody instead prints the failure and returns "".
 */
package com.peldevia.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

import com.peldevia.error.RequestException;

public class HttpResult {

	protected final static Logger logger = Logger
			.getLogger(HttpResult.class.getCanonicalName());

	private String url = "";

	private final HttpResponse response;

	public HttpResult(HttpResponse response) {
		this.response = response;
	}

	public InputStream getContent() {
		try {
			HttpEntity entity = response.getEntity();
			// A response with no entity yields null, not an empty stream.
			return entity == null ? null : entity.getContent();
		} catch (IllegalStateException e) {
			throw rethrow(new RequestException(e.getMessage(), e));
		} catch (IOException e) {
			throw rethrow(new RequestException(e.getMessage(), e));
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String readBody() {
		String result = "";
		try {
			// This reads and consumes the entity, so for a streamed response getContent cannot be
			// read afterwards.
			result = EntityUtils.toString(response.getEntity());
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 不声明地抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
