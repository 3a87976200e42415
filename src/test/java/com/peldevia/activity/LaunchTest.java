/*
 * Tests of the launch against StubServer. The first launch opens the main and welcome screens,
 * counts the messages and imports cities, while a second launch opens only the main screen. A
 * newer server version leads to a download handed to the installer, and cancelling that update
 * still completes the launch.
 */
package com.peldevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.peldevia.AppTest;
import com.peldevia.db.CityDao;
import com.peldevia.util.AppCache;
import com.peldevia.util.DataStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

	private static LoadingActivity launch() {
		return Robolectric.buildActivity(LoadingActivity.class).setup().get();
	}

	private static AlertDialog waitForAlert() {
		// ProgressDialog extends AlertDialog, so loading dialogs are passed over until the update
		// question appears.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void launchImportsCitiesOpensMainScreenAndCountsMessages() {
		LoadingActivity loading = launch();
		waitFor(loading::isFinishing);
		assertEquals(Arrays.asList(MainActivity.class.getName(), WelcomeActivity.class.getName()), started());
		assertTrue(com.baidu.a.a.c.working);
		// Everyone's messages on the server: 16.
		waitFor(() -> DataStore.pendingCount == 16);
		waitFor(() -> CityDao.getInstance(loading).hasCities());
		assertEquals(3, CityDao.getInstance(loading).queryProvinces().size());

		// Preferences persist within the test, so firstLaunch is already false and no welcome page
		// opens.
		LoadingActivity second = launch();
		waitFor(second::isFinishing);
		assertEquals(Arrays.asList(MainActivity.class.getName()), started());
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		// The version StubServer reports; at 1.1 the check offers an update.
		server.version = "1.1";
		launch();
		AlertDialog dialog = waitForAlert();
		assertEquals("有新的版本V1.1, 是否要下载?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] installer = new Intent[1];
		// The array lets the lambda hand out the intent it found.
		waitFor(() -> (installer[0] = nextStarted()) != null);
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		// The package is saved in AppCache.appDir as UFen plus the version plus .apk, and the
		// installer intent must point at that file.
		File apk = new File(AppCache.appDir, "UFen1.1.apk");
		assertEquals(apk.getPath(), installer[0].getData().getPath());
		assertEquals("stub update package, version 1.1\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void cancellingTheUpdateGoesOnWithTheLaunch() {
		server.version = "1.1";
		LoadingActivity loading = launch();
		// The negative button declines the update.
		waitForAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(loading::isFinishing);
		assertEquals(MainActivity.class.getName(), started().get(0));
	}
}
