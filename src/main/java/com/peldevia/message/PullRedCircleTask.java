/*
 * Pulls messages in the background. When any arrive, it flags DataStore.pendingCount as 1,
 * broadcasts OnPullMessageRedCircleComplete and saves them. The latest receive time is recorded
 * afterwards. Unlike PullMessageCountTask, the count here is a flag rather than the number of
 * messages.
 */
package com.peldevia.message;

import android.content.Intent;
import android.os.AsyncTask;

import com.peldevia.config.ApiGateway;
import com.peldevia.config.ApiRequest;
import com.peldevia.config.RequestFactory;
import com.peldevia.util.DataStore;
import com.peldevia.util.Logger2;

import java.util.ArrayList;

class PullRedCircleTask extends AsyncTask<Void, Integer, ApiRequest> {
	private final String userId;
	private final String lastPullTime;

	final MessagePuller owner;

	PullRedCircleTask(MessagePuller owner, String userId, String lastPullTime) {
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
			ArrayList messages = (ArrayList) request.getTag();
			if (messages != null && messages.size() > 0) {
				// Set before the broadcast so receivers already see the flag; e.g. 5 new messages
				// still give 1.
				DataStore.pendingCount = 1;	
				Intent servIntent = new Intent("com.peldevia.receiver.OnPullMessageRedCircleComplete");
				owner.context.sendBroadcast(servIntent);
				owner.saveMessages(messages);			
			}
			// Runs even when no messages arrived, but a null request throws at getTag first and
			// skips it.
			owner.saveLastPullTime();
		} catch (Exception e) {
			e.printStackTrace();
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
