/*
 * Front end for message syncing. Each public method starts a fresh AsyncTask for one request, and
 * the tasks call back into the protected save methods. Those methods write messages to the
 * MessageDao singleton and record the latest receive time in preferences. platform is fixed to
 * "android" and is sent with every pull request.
 */
package com.peldevia.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldevia.db.MessageDao;
import com.peldevia.util.Logger2;

import java.util.ArrayList;

public class MessagePuller  {
	String platform;
	Context context;
	private MessageDao store;
	
	public MessagePuller(Context context){
		this.context=context;
		platform="android";
		store =  MessageDao.getInstance(context);
	}

	/**
	 * Reads the newest receive time from the store, so it must run after new messages are saved;
	 * the value is stored in the pullMessageTime file under the key LastPullTime.
	 */
	protected void saveLastPullTime() {
		try {
			String LastPullTime=store.getLatestReceiveTime();
			SharedPreferences sp=context.getSharedPreferences("pullMessageTime", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed=sp.edit();
			ed.putString("LastPullTime", LastPullTime);
			ed.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pullMessages(String userId, String lastPullTime) {
		new PullMessagesTask(this,userId,lastPullTime).execute();
	}
	
	public void sendDeviceId(String deviceToken,String userId,String deviceType){
		new SendDeviceIdTask(this,deviceToken,userId,deviceType).execute();
	}

	protected void saveMessages(ArrayList messages) {
		try {
			store.saveMessages(messages);

		} catch (Exception e) {
			e.printStackTrace();
			Logger2.logIfDebug("--------------------------------------向数据库中保存数据失败-------------------------------------------------------", "");
		}
	}
	public void pullMessageCount(String userId, String lastPullTime) {
		new PullMessageCountTask(this,userId,lastPullTime).execute();
		
	}
	public void pullRedCircle(String userId, String lastPullTime) {
		new PullRedCircleTask(this,userId,lastPullTime).execute();
		
	}
	
}
