/*
 * Reacts to a broadcast by checking for an active network. When there is none, it empties the
 * "BD_UserId" preferences that the push receiver fills on bind; otherwise it only logs.
 */
package com.peldevia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.peldevia.util.Logger2;

/**
 * 当网络改变时，会自动执行这个接收器
 *         如果网络没有连上，就执行一些操作
 */
public class NetChangeReciver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
          ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
          
          // A null active network means no default network is connected at this moment.
          if(manager.getActiveNetworkInfo()==null){
        	  Logger2.logIfDebug("info", "NetChangerReciver执行了，网断开了");
        	//清空偏好文件BD_UserId
        	  SharedPreferences mPreferences=context.getSharedPreferences("BD_UserId", Context.MODE_PRIVATE);
        	  SharedPreferences.Editor mEditor=mPreferences.edit();
        	  // clear removes every key in the file, including BdUserId and ChannelId, and commit
        	  // writes at once.
        	  mEditor.clear();
        	  mEditor.commit();
        	  Logger2.logIfDebug("移除了BD_UserId","-------在NetChangeReciver中清空偏好文件保存的userId-------");
          }else{
        	  Logger2.logIfDebug("info", "NetChangerReciver执行了，有网");
          }
        } catch (Exception ex) {
            // Any failure, such as a missing system service, is only printed.
            ex.printStackTrace();
        }
    }

}
