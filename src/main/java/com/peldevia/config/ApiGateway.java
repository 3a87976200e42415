/*
 * Sends an ApiRequest by POSTing its JSON to the URL that UrlConfig gives for its type.
 * PacketParser then reads the response body into that same request object, which is returned.
 * openStream GETs a URL and returns the raw content stream.
 */
package com.peldevia.config;

import java.io.InputStream;

import com.peldevia.packet.PacketParser;

public class ApiGateway implements Gateway {

	HttpRequester requester = new HttpRequester(baseUrl);

	public static String baseUrl = "";

	@Override
	public ApiRequest sendRequest(ApiRequest request) {
		String json = request.toJson();
		HttpResult result = requester.post(UrlConfig.getUrl(request.getType()),
				json);
		PacketParser.getInstance().parse(request, result.readBody());
		return request;
	}

	@Override
	public InputStream openStream(String url) {
		HttpResult result = requester.get(url);
		return result.getContent();
	}

}
