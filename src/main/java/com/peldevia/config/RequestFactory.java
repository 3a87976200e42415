/*
 * Builds ready-to-send ApiRequests. Each pairs a type code, which UrlConfig.getUrl maps to an
 * interface path, with a head "method" equal to that path's last segment, then adds body params.
 * Null arguments are stored as empty strings.
 */
package com.peldevia.config;

public class RequestFactory {

	/**
	 * Seconds since the epoch, fixed when the class is first loaded.
	 */
	public final static long startTimeSeconds = System.currentTimeMillis() / 1000;

	public static ApiRequest versionRequest() {
		ApiRequest request = new ApiRequest(8);
		request.putParam("method", "LREQ_getVersion");
		request.putBodyParam("type", "android");
		return request;
	}

	public static ApiRequest linkRequest(String unid, int reqType) {
		ApiRequest request = new ApiRequest(6);
		request.putParam("method", "LREQ_getLink");
		request.putBodyParam("id", unid);
		// linkType goes into the body as text: linkRequest("x", 2) gives the body {id=x,
		// linkType="2"}.
		request.putIntParam("linkType", reqType);
		return request;
	}

	public static ApiRequest activityRequest(String orgcode, String procode) {
		ApiRequest request = new ApiRequest(1);
		request.putParam("method", "LREQ_TG_activity");
		request.putBodyParam("orgCode", orgcode);
		request.putBodyParam("proCode", procode);
		return request;
	}

	// 获取DeivceToken
	public static ApiRequest deviceTokenRequest(String deviceToken, String unid,
			String deviceType) {
		ApiRequest request = new ApiRequest(12);
		request.putParam("method", "LREQ_getDeviceToken");
		request.putBodyParam("deviceToken", deviceToken);
		request.putBodyParam("unid", unid);
		request.putBodyParam("deviceType", deviceType);
		return request;
	}

	public static ApiRequest pushMessageRequest(String unid,
			String lastPullTime,
			String deviceType) {
		ApiRequest request = new ApiRequest(13);
		request.putParam("method", "LREQ_getMsgForPush");
		request.putBodyParam("unid", unid);
		request.putBodyParam("datetime", lastPullTime);
		request.putBodyParam("type", deviceType);
		return request;
	}

}
