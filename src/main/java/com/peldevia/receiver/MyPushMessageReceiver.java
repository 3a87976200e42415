/*
 * Receives the push SDK's callbacks as overrides of its base receiver. When the bind callback
 * supplies a user id, it stores the user and channel ids in the "BD_UserId" preferences and pulls
 * messages since the last pull time. Each pass-through message is posted as a notification that
 * opens MessageFrameActivity. The other callbacks only log or do nothing. A static counter gives
 * each notification its own id and pending-intent request code, so new ones do not replace older
 * ones.
 */
package com.peldevia.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.core.model.UserInfo;
import com.peldevia.R;
import com.peldevia.activity.AppConfig;
import com.peldevia.activity.MessageFrameActivity;
import com.peldevia.message.MessagePuller;
import com.peldevia.util.DateUtil;
import com.peldevia.util.Logger2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

  public final static String TAG=MyPushMessageReceiver.class.getSimpleName();
	
	
	private NotificationManager notificationManager ;
	/**
	 * Static, so it is shared by every receiver instance in the process. It starts at 100 and
	 * rises by one after each posted notification, serving as both the notification id and the
	 * PendingIntent request code.
	 */
	public static int notificationId=100;
	
	/**
	 * Builds a notification whose text is the given description and whose tap opens the message
	 * screen, then posts it under the current counter value.
	 */
	private void showNotification(Context context,String description){
		
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE) ;
		
		
		//点击通知时打开消息界面
		Intent intent=new Intent(context, MessageFrameActivity.class);
		// Extra that the launched activity can read from its intent.
		intent.putExtra("click", "click");
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			    .setSmallIcon(R.drawable.ic_launcher)
			    .setContentTitle("U粉通")
			    .setContentText(description)
			    .setWhen(System.currentTimeMillis())
			    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
			    .setContentIntent(PendingIntent.getActivity(context,notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT))
			    .setAutoCancel(true);
		
		// Posting and incrementing run under one lock, so callers locking the same manager cannot
		// post two notifications under one id.
		synchronized (notificationManager) {
			try{
				notificationManager.notify(notificationId, builder.build());
				// Runs only if notify returned normally. On an exception the id is not advanced
				// and the failure is silently dropped.
				notificationId++;
			}catch(Exception e){
				
			}
		}
		
		
		
	}
	
	/**
	 * 绑定云推送的结果回调。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            绑定接口返回值
	 * @param appId
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void a(Context context, int errorCode, String appId,
			String userId, String channelId, String requestId) {
		Logger2.logIfDebug("绑定百度云推送", "onBind"
				+ " errorCode=" + errorCode + " appid=" + appId
				+ " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId);
		try{
			// The stores and the pull depend only on userId being non-null; errorCode is logged
			// but not checked.
			if(userId!=null){
				//将userId,channelId存在此文件中
				SharedPreferences msharedPreferences=context.getSharedPreferences("BD_UserId", Context.MODE_PRIVATE);
				SharedPreferences.Editor mEditor=msharedPreferences.edit();
				
				mEditor.putString("BdUserId", userId);
				mEditor.putString("ChannelId", channelId);
				// commit writes synchronously. NetChangeReciver clears this same preferences file
				// when the network goes away.
				mEditor.commit();
				
				//用户已登录时带上用户id，否则传空字符串
				AppConfig mAppConfig=AppConfig.getInstance();
				UserInfo mLoginUserInfo=mAppConfig.getUserInfo();
				// The pull is for the logged-in user (or everyone) since the last pull, two days back
				// when there was none.
				String pullMessageTime = context.getSharedPreferences("pullMessageTime", Context.MODE_PRIVATE).getString("LastPullTime", DateUtil.twoDaysAgo());
				// A logged-in user pulls with their id; otherwise an empty string is passed as the
				// user id.
				if(mLoginUserInfo != null){
					new MessagePuller(context).pullMessages(mLoginUserInfo.userId,pullMessageTime);
				}else{
					new MessagePuller(context).pullMessages("",pullMessageTime);
				}
			}
		}catch(Exception e){
			// Failures from the preference writes or the pull are only printed, never rethrown to
			// the SDK.
			e.printStackTrace();
		}

	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void a(Context context, String message,
			String customContentString) {
		Logger2.logIfDebug("接受到透传消息", "透传消息 message=" + message
				+ " customContentString=" + customContentString);

        // The raw message string becomes the notification text whether or not custom content is
        // present.
        showNotification(context, message);

		// The non-short-circuit & evaluates both sides. "".equals(null) is false, so a null string
		// does not throw, and the block runs only for non-null, non-empty custom content.
		if (customContentString != null & !"".equals(customContentString)) {
			try {
				// Parses the message itself, not customContentString. A non-JSON message ends in
				// the printed JSONException.
				JSONObject messageJson = new JSONObject(message);
				if (messageJson.isNull("mykey")) {
					messageJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	

	/**
	 * This callback and the two below it are accepted and ignored.
	 */
	@Override
	public void a(Context context, int errorCode,
			List successTags, List failTags, String requestId) {

	}

	@Override
	public void b(Context context, int errorCode,
			List successTags, List failTags, String requestId) {

	}

	@Override
	public void a(Context context, int errorCode, List tags,String requestId) {

	}

	/**
	 * 解除绑定的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void a(Context context, int errorCode, String requestId) {
		// Unbinding only logs the error code and request id; stored ids are left as they are.
		try{
			Logger2.logIfDebug("解除绑定", errorCode
					+ "-------------------------------" + requestId);
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * 通知相关的回调，只记录日志。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            通知的标题
	 * @param description
	 *            通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void a(Context context, String title,
			String description, String customContentString) {
		// Logs the title, description and custom content separated by tabs, with no other action.
		Logger2.logIfDebug("BD_Notification", title + "\t"
				+ description + "\t" + customContentString);
	}

	
}
