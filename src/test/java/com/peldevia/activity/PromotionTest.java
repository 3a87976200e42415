/*
 * Tests for the promotion screens: the share pages opened from UfTaskActivity, the city-based
 * activity page and the help centre. share() opens a task row and waits for shareUrl to be
 * fetched, because later assertions read it. Sharing writes the shown image to the file at the
 * static sharePath and starts a chooser around an ACTION_SEND intent; the failure paths only toast
 * and start nothing. The city test waits for the CityDao import before the activity reads
 * provinces.
 */
package com.peldevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldevia.AppTest;
import com.peldevia.db.CityDao;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PromotionTest extends AppTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a task row, opens the activity that row started through open(), and polls until
	 * shareUrl is non-null.
	 */
	private static OtherPopularizeActivity share(int row) {
		Robolectric.setupActivity(UfTaskActivity.class).findViewById(row).performClick();
		OtherPopularizeActivity activity = open(OtherPopularizeActivity.class);
		waitFor(() -> activity.shareUrl != null);
		return activity;
	}

	@Test
	public void productLinkIsFetchedShownAndShared() {
		logIn("u1001", "张三");
		OtherPopularizeActivity activity = share(R.id.task_product);
		// The product link ends in link_0_ followed by the user id; the advert row gives link_2_
		// instead.
		assertTrue(activity.shareUrl.endsWith("/sunshine/image/link_0_u1001.png"));
		assertEquals(activity.shareUrl, text(activity, R.id.edt_mark));
		assertNotNull(((ImageView) activity.findViewById(R.id.img_supermarket_share)).getDrawable());

		EditText input = activity.findViewById(R.id.edt_mark);
		// With empty text the share button starts nothing.
		input.setText("");
		activity.findViewById(R.id.btn_other_share).performClick();
		assertNull(nextStarted());

		input.setText("快来看看");
		activity.findViewById(R.id.btn_other_share).performClick();
		// The started intent is a chooser that wraps ACTION_SEND in EXTRA_INTENT. Its text joins
		// the fixed slogan, the typed text and the URL, each on its own line.
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("好产品，推荐给你！\n快来看看\n" + activity.shareUrl, send.getStringExtra(Intent.EXTRA_TEXT));
		File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("share.png", image.getName());
		assertTrue(image.length() > 0);
	}

	@Test
	public void shareWithNoImageToWriteSaysSoAndSharesNothing() throws Exception {
		logIn("u1001", "张三");
		OtherPopularizeActivity activity = share(R.id.task_product);
		// sharePath is a private static field, so reflection reads it with get(null).
		Field path = OtherPopularizeActivity.class.getDeclaredField("sharePath");
		path.setAccessible(true);
		File image = new File((String) path.get(null));
		// Putting a directory where the image file goes makes the write fail, which brings the
		// error toast.
		image.delete();
		image.mkdirs();
		int toasts = ShadowToast.shownToastCount();
		activity.findViewById(R.id.btn_other_share).performClick();
		assertEquals("出错了,请稍候重试", ShadowToast.getTextOfLatestToast());
		image.delete();

		// A zero-size image view gives a second toast, making two new toasts in all, and still no
		// intent.
		activity.shareImageView.layout(0, 0, 0, 0);
		activity.findViewById(R.id.btn_other_share).performClick();
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertNull(nextStarted());
	}

	@Test
	public void otherTitlesShareTheAdvertLink() {
		logIn("u1001", "张三");
		OtherPopularizeActivity activity = share(R.id.task_advert);
		assertTrue(activity.shareUrl.endsWith("/sunshine/image/link_2_u1001.png"));
		assertEquals("您的广告推广链接：", text(activity, R.id.txt_hint_get_link));
	}

	@Test
	public void chosenCityShowsItsActivity() {
		// Cities must be imported before the activity reads its provinces.
		waitFor(() -> CityDao.getInstance(RuntimeEnvironment.getApplication()).hasCities());
		ActionPopularizeActivity activity = Robolectric.setupActivity(ActionPopularizeActivity.class);
		Spinner provinces = activity.findViewById(R.id.sp_province);
		Spinner cities = activity.findViewById(R.id.sp_city);
		assertEquals(Arrays.asList("北京", "江苏", "广东"), Arrays.asList(provinces.getItemAtPosition(0).toString(),
				provinces.getItemAtPosition(1).toString(), provinces.getItemAtPosition(2).toString()));
		// Choosing the third province loads its two cities, selects the first one, and shows that
		// city's activity.
		provinces.setSelection(2);
		waitFor(() -> cities.getCount() == 2 && "广州".equals(cities.getSelectedItem().toString())
				&& text(activity, R.id.tv_activity_title).equals("广州车险优惠季"));
		assertTrue(text(activity, R.id.tv_activity_detail).startsWith("广州地区车险投保"));
		// The start time is shown as yyyy-MM-dd HH:mm:ss.
		assertTrue(text(activity, R.id.tv_activity_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertNotNull(((ImageView) activity.findViewById(R.id.iv_activity)).getDrawable());

		// The second city has no activity, so the reply's description appears as a toast.
		cities.setSelection(1);
		waitFor(() -> "该地区暂无活动".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void taskScreenAndHelpCentreOpenTheirPages() {
		UfTaskActivity task = Robolectric.setupActivity(UfTaskActivity.class);
		// The four rows start their screens in click order, which is compared with started().
		for (int id : new int[] { R.id.task_product, R.id.task_advert, R.id.task_activity, R.id.task_help })
			task.findViewById(id).performClick();
		assertEquals(Arrays.asList(OtherPopularizeActivity.class.getName(), OtherPopularizeActivity.class.getName(),
				ActionPopularizeActivity.class.getName(), HelpCenterActivity.class.getName()), started());

		HelpCenterActivity help = Robolectric.setupActivity(HelpCenterActivity.class);
		int[] topics = { R.id.help_topic_15, R.id.help_topic_16, R.id.help_topic_17, R.id.help_topic_18 };
		String[] pages = { "ufIntroduce", "cptgIntroduce", "tjhyIntroduce", "hdtgIntroduce" };
		for (int i = 0; i < 4; i++) {
			help.findViewById(topics[i]).performClick();
			IntroduceUnActivity page = open(IntroduceUnActivity.class);
			String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
			// Each help topic opens IntroduceUnActivity on its own page, and the title bar's back
			// button finishes it.
			assertTrue(url, url.endsWith("/sunshine/sunShineMobile/" + pages[i] + ".html"));
			page.findViewById(R.id.titlebar_back).performClick();
			assertTrue(page.isFinishing());
		}
		help.findViewById(R.id.titlebar_back).performClick();
		assertTrue(help.isFinishing());
	}
}
