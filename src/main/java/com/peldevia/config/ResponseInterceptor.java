/*
 * Response hook for the Apache HTTP client: when the body declares gzip content encoding, in any
 * letter case, it is replaced by a GzipEntity that wraps the original.
 */
package com.peldevia.config;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unzips gzip-encoded replies.
 */
class ResponseInterceptor implements HttpResponseInterceptor {

	@Override
	public void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		// Replies with no body pass through unchanged.
		Header encoding = entity == null ? null : entity.getContentEncoding();
		if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
			response.setEntity(new GzipEntity(entity));
		}
	}
}
