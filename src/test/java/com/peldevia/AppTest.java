/*
 * Shared setup for Robolectric tests. One StubServer is started per test JVM, and the app is
 * pointed at it before every test. Static app state is reset before each test and the DAO
 * singletons are dropped after it. The helpers run the main looper while background tasks work,
 * and they read back the activities the app started, in order.
 */
package com.peldevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.core.model.UserInfo;
import com.peldevia.activity.AppConfig;
import com.peldevia.config.UrlConfig;
import com.peldevia.db.CityDao;
import com.peldevia.db.MessageDao;
import com.peldevia.util.DataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * Base of the app's tests: the phone is Robolectric, the app's server the stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Static, so the server outlives each test and is started only once.
	 */
	protected static StubServer server;

	@Before
	public void pointAtStubServer() {
		if (server == null)
			server = StubServer.start(0);
		// Each test starts from version 1.0 with no bindings; tests change these to shape what the
		// server answers.
		server.version = "1.0";
		server.bindings.clear();
		UrlConfig.hostUrl = "http://127.0.0.1:" + server.port() + "/";
		DataStore.pendingCount = 0;
		// Reset so that a test can see the flag being set again.
		com.baidu.a.a.c.working = false;
	}

	/** The DAOs are singletons; each test's app has its own databases. */
	@After
	public void forgetDatabases() throws Exception {
		// Clearing each class's static instance makes the next getInstance build a fresh one for
		// the next test's application.
		for (Class<?> dao : new Class<?>[] { CityDao.class, MessageDao.class }) {
			java.lang.reflect.Field instance = dao.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	public static void waitFor(BooleanSupplier condition) {
		// Gives up after 15 seconds; between checks it sleeps 20 ms so worker threads can post
		// their results.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Class names of the activities the app started since the last look, in start order. */
	public static List<String> started() {
		List<String> names = new ArrayList<>();
		// nextStarted returns the newest start first, so each intent is put at the front to
		// restore start order; intents with no component, such as the installer's, are listed by
		// their action.
		for (Intent intent; (intent = nextStarted()) != null;)
			names.add(0, intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
		return names;
	}

	/** Opens the next activity the app started, which must be of the given class. */
	public static <T extends Activity> T open(Class<T> type) {
		Intent intent = nextStarted();
		// A missing intent compares as null and fails the assertion instead of throwing.
		assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Sets the user directly on AppConfig, skipping the web login and its device binding.
	 */
	public static UserInfo logIn(String userId, String name) {
		UserInfo user = new UserInfo();
		user.userId = userId;
		user.name = name;
		AppConfig.getInstance().setUserInfo(user);
		return user;
	}
}
