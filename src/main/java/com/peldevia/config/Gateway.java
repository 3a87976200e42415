/*
 * Contract for sending an ApiRequest and for opening a URL as a stream.
 */
package com.peldevia.config;

import java.io.InputStream;

public interface Gateway {

	ApiRequest sendRequest(ApiRequest request);
	InputStream openStream(String url);
}
