/*
 * Applies the message-notification toggle on MessageSettingActivity. It sets the status text to
 * "on" or "off" and adjusts the reminder hint, then acts on the new value. Enabling makes one
 * static call and records the setting as on. Disabling makes another static call, wipes the
 * BD_UserId preferences file and records the setting as off. Any exception is only printed.
 */
package com.peldevia.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldevia.util.ReceiveMsgSetting;

class MessageSettingChangeListener implements kankan.wheel.widget.OnChangedListener {
	final MessageSettingActivity activity;

	MessageSettingChangeListener(MessageSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(boolean value) {
		try {
			activity.statusText.setText(value ? "已开启" : "已关闭");
			activity.hintText.setText(value ? "有新消息时进行提醒" : "有新消息时不再提醒");

			if (value) {
				com.baidu.a.a.c.b(activity);
				ReceiveMsgSetting.enableReceive(activity);
			} else {
				com.baidu.a.a.c.a(activity);
				SharedPreferences.Editor editor = activity.getSharedPreferences("BD_UserId", Context.MODE_PRIVATE).edit();
				editor.clear();
				editor.commit();
				ReceiveMsgSetting.disableReceive(activity);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
