/*
 * Sends the push device token to the server. MessagePuller.sendDeviceId creates the task, and
 * doInBackground builds the request from token, user id and device type and sends it through
 * ApiGateway. onPostExecute then reads the DeviceResponse tag on the UI thread.
 */
package com.peldevia.message;

import android.os.AsyncTask;

import com.peldevia.config.ApiGateway;
import com.peldevia.config.ApiRequest;
import com.peldevia.config.RequestFactory;
import com.peldevia.model.DeviceResponse;
import com.peldevia.util.Logger2;

/**
 * Sends the push device token with the user id and device type in the background and only logs
 * the server's reply.
 */
class SendDeviceIdTask extends AsyncTask<Void, Integer, ApiRequest> {
	private final String deviceToken;
	private final String userId;
	private final String deviceType;

	final MessagePuller owner;

	SendDeviceIdTask(MessagePuller owner, String deviceToken, String userId, String deviceType) {
		this.owner = owner;
		this.deviceToken = deviceToken;
		this.userId = userId;
		this.deviceType = deviceType;
	}

	protected ApiRequest sendInBackground(Void... params) {
		ApiRequest request = RequestFactory.deviceTokenRequest(deviceToken, userId, deviceType);
		ApiGateway gateway = new ApiGateway();
		ApiRequest apiRequest = null;
		try {
			// A failed send is only printed and leaves null, which handleSendResult skips.
			apiRequest = gateway.sendRequest(request);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return apiRequest;

	}

	protected void handleSendResult(ApiRequest request) {
		if (request != null) {
			try {
				// A tag of another type, or a null tag that makes response.errorMsg throw, is
				// caught and printed; logging is the only reaction to the result.
				DeviceResponse response = (DeviceResponse) request.getTag();
				Logger2.logIfDebug("发送设备号返回数据——errorMsg", response.errorMsg);
				Logger2.logIfDebug("发送设备号返回数据——successMsg", response.success);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected ApiRequest doInBackground(Void... params) {
		return sendInBackground(params);
	}
	@Override
	protected void onPostExecute(ApiRequest result) {
		handleSendResult(result);		
	}

}
