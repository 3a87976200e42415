package kankan.wheel.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.peldevia.AppTest;
import com.peldevia.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessageListViewTest extends AppTest {

	private static String footer(MessageListView list) {
		String shown = "";
		for (int id : new int[] { R.id.footer_empty, R.id.footer_hint, R.id.footer_more, R.id.footer_progress })
			if (list.findViewById(id).getVisibility() == View.VISIBLE)
				shown += RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " ";
		return shown.trim();
	}

	@Test
	public void footerTellsEmptyLastAndFullPages() {
		MessageListView list = new MessageListView(RuntimeEnvironment.getApplication());
		list.setResultSize(0);
		assertEquals("footer_empty", footer(list));
		list.setResultSize(9);
		assertEquals("footer_hint", footer(list));
		list.setResultSize(10);
		assertEquals("footer_more footer_progress", footer(list));

		list.setLoadEnable(false);
		assertEquals(0, list.getFooterViewsCount());
		list.setLoadEnable(true);
		assertEquals(1, list.getFooterViewsCount());
	}
}
