/*
 * Tests that run with nothing listening on the app's host. A launch must still finish after the
 * failed version check. The message box must show its error toast, close its loading dialog and
 * keep its list.
 */
package com.peldevia;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.peldevia.activity.LoadingActivity;
import com.peldevia.activity.MessageFrameActivity;
import com.peldevia.config.UrlConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NetworkErrorTest extends AppTest {

	@Before
	public void serverDown() throws IOException {
		// Binding to port 0 and closing at once leaves a free port with no listener, so
		// connections are refused; this runs after AppTest's setup and overrides its host.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		socket.close();
		UrlConfig.hostUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
	}

	@Test
	public void requestWithTheServerDownSaysTheNetworkIsUnavailable() {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		// The failed version check still goes on with the launch.
		waitFor(() -> ShadowToast.showedToast("当前网络不可用，请查看网络是否正常") && loading.isFinishing());
	}

	@Test
	public void messageBoxCompletesWithTheServerDown() {
		logIn("u1001", "张三");
		MessageFrameActivity box = Robolectric.setupActivity(MessageFrameActivity.class);
		// Taken right after setup, this is the dialog the message box opened at once, and the wait
		// needs it dismissed.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> "连接服务器失败，请检查您的网络".equals(ShadowToast.getTextOfLatestToast()) && !loading.isShowing());
		assertNotNull(box.findViewById(R.id.messageList));
	}
}
