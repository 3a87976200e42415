package com.peldevia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.peldevia.AppTest;
import com.peldevia.activity.MainActivity;
import com.peldevia.config.ApiRequest;
import com.peldevia.model.Province;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class UpdateCallbackTest extends AppTest {
	private int finished;

	private VersionChecker checker(MainActivity activity, int mode) {
		VersionChecker checker = new VersionChecker() {
			@Override
			public void onCheckFinished() {
				finished++;
			}
		};
		checker.context = activity;
		checker.mode = mode;
		return checker;
	}

	@Test
	public void menuCheckSaysUpToDate() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(com.peldevia.R.id.ll_task).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前为最新版本！", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void refusedReplyShowsItsReasonAndNoVersionGoesOn() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ApiRequest reply = new ApiRequest(8);
		reply.rspCode = 1;
		reply.rspDesc = "版本服务暂停";
		new UpdateCallback(checker(activity, 1)).onComplete(reply, null);
		assertEquals("版本服务暂停", ShadowToast.getTextOfLatestToast());
		assertEquals(1, finished);

		new UpdateCallback(checker(activity, 1)).onComplete(new ApiRequest(8), null);
		assertEquals(2, finished);
	}

	@Test
	public void threePartVersionIsComparedPartByPart() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ApiRequest reply = new ApiRequest(8);
		Province latest = new Province();
		latest.name = "1.0.1";
		reply.setTag(latest);
		new UpdateCallback(checker(activity, 1)).onComplete(reply, null);
		assertEquals("有新的版本V1.0.1, 是否要下载?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
