/*
 * Pulls a user's messages since lastPullTime in the background. Back on the UI thread, it saves
 * any messages that arrived, updates the stored last pull time and broadcasts
 * OnPullMessageComplete. The same broadcast is also sent from the failure path, so receivers learn
 * that the pull ended either way.
 */
package com.peldevia.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.peldevia.config.ApiGateway;
import com.peldevia.config.ApiRequest;
import com.peldevia.config.RequestFactory;
import com.peldevia.util.Logger2;

import java.util.ArrayList;

class PullMessagesTask extends AsyncTask<Void, Integer, ApiRequest> {
	private final String userId;
	private final String lastPullTime;

	final MessagePuller owner;

	PullMessagesTask(MessagePuller owner, String userId, String lastPullTime) {
		this.owner = owner;
		this.userId = userId;
		this.lastPullTime = lastPullTime;

	}

	protected ApiRequest requestInBackground(Void... params) {
		ApiRequest request = RequestFactory.pushMessageRequest(userId, lastPullTime,  owner.platform );
		ApiGateway gateway = new ApiGateway();
		ApiRequest apiRequest = null;
		try {
			apiRequest = gateway.sendRequest(request);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return apiRequest;

	}

	protected void handleResult(ApiRequest request) {
		Logger2.logIfDebug("-------------------------------------------返回数据----------------------------------------------------", "");
		try {
			
			// When the request failed, request is null and getTag throws here, sending control to
			// the catch below.
			ArrayList messages = (ArrayList) request.getTag();
			if (messages != null && messages.size() > 0)
				owner.saveMessages(messages);
				
			
			owner.saveLastPullTime();
			
			Intent servIntent = new Intent("com.peldevia.receiver.OnPullMessageComplete");
			owner.context.sendBroadcast(servIntent);

		} catch (Exception e) {
			// Shows a long toast saying the server connection failed and asking the user to check
			// the network, then sends the completion broadcast anyway. When the failure came from
			// a null request, no messages are saved and the last pull time is not updated.
			e.printStackTrace();
			Toast.makeText(owner.context, "连接服务器失败，请检查您的网络", Toast.LENGTH_LONG).show();
			Intent servIntent = new Intent("com.peldevia.receiver.OnPullMessageComplete");
			owner.context.sendBroadcast(servIntent);
		}
	}

	@Override
	protected ApiRequest doInBackground(Void... params) {
		return requestInBackground(params);
	}
	@Override
	protected void onPostExecute(ApiRequest result) {
		handleResult(result);
		
	}

}
