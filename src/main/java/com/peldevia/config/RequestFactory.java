package com.peldevia.config;

public class RequestFactory {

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
	public static ApiRequest deviceTokenRequest(String loginId, String pageNo,
			String pageSize) {
		ApiRequest request = new ApiRequest(12);
		request.putParam("method", "LREQ_getDeviceToken");
		request.putBodyParam("deviceToken", loginId);
		request.putBodyParam("unid", pageNo);
		request.putBodyParam("deviceType", pageSize);
		return request;
	}

	public ApiRequest pushMessageRequest(String deviceToken,
			String deviceType,
			String lastTime) {
		ApiRequest request = new ApiRequest(13);
		request.putParam("method", "LREQ_getMsgForPush");
		request.putBodyParam("unid", deviceToken);
		request.putBodyParam("datetime", deviceType);
		request.putBodyParam("type", lastTime);
		return request;
	}

}
