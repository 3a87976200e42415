/*
 * Wraps an HTTP entity so that its content is read through gzip decompression. The length is
 * reported as -1, meaning unknown, because the decompressed size can't be known up front.
 */
package com.peldevia.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipEntity extends HttpEntityWrapper {
	public GzipEntity(HttpEntity entity) {
		super(entity);
	}

	@Override
	public InputStream getContent() throws IOException {
		return new GZIPInputStream(wrappedEntity.getContent());
	}

	public long getContentLength() {
		return -1;
	}
}
