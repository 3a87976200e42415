/*
 * Tests the SQLite DAOs MessageDao and CityDao against the Robolectric application. A message is
 * stored once per msgId: a later save of an existing id, even within the same batch, leaves the
 * first copy and its time. Pages come back newest first by receive time. Cities come from an
 * import that runs in the background, so the tests poll with waitFor; onUpgrade is called directly
 * and must leave the tables empty.
 */
package com.peldevia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.peldevia.AppTest;
import com.peldevia.model.CityInfo;
import com.peldevia.model.Message2;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DaoTest extends AppTest {

	private static Message2 message(String msgId, String time) {
		Message2 message = new Message2();
		message.setMsgId(msgId);
		message.setTitle("标题" + msgId);
		message.setType("1");
		message.setReceiveTime(time);
		message.setRead("unread");
		return message;
	}

	/**
	 * Joins the titles with spaces and trims the trailing one.
	 */
	private static String titles(ArrayList messages) {
		StringBuilder titles = new StringBuilder();
		for (Object message : messages)
			titles.append(((Message2) message).getTitle()).append(' ');
		return titles.toString().trim();
	}

	@Test
	public void messagesAreStoredOnceAndPagedNewestFirst() {
		MessageDao dao = MessageDao.getInstance(RuntimeEnvironment.getApplication());
		assertNull(dao.getLatestReceiveTime());
		dao.saveMessages(new ArrayList(Arrays.asList(message("1", "2026-12-01  09:00:00"),
				message("2", "2026-12-01  11:00:00"), message("1", "2026-12-01  12:00:00"))));
		dao.saveMessages(new ArrayList(Arrays.asList(message("3", "2026-12-01  10:00:00"), message("2", "2026-12-01  13:00:00"))));
		// The kept times are 11:00 for message 2, 10:00 for message 3 and 09:00 for message 1.
		// Newest first, that gives 2, 3, 1, and limit 1 with offset 1 gives message 3 alone.
		assertEquals("标题2 标题3 标题1", titles(dao.queryMessagesByType("1", 10, 0)));
		assertEquals("标题3", titles(dao.queryMessagesByType("1", 1, 1)));
		assertEquals(0, dao.queryMessagesByType("2", 10, 0).size());
		// The latest time is 11:00, because the repeated saves at 12:00 and 13:00 were not stored.
		assertEquals("2026-12-01  11:00:00", dao.getLatestReceiveTime());

		// The newest row is message 2. Marking it read leaves message 3, the next row, unread.
		int id = ((Message2) dao.queryMessagesByType("1", 1, 0).get(0)).getId();
		dao.markAsRead(id);
		assertEquals("read", dao.findMessageById(id).getRead());
		assertEquals("unread", ((Message2) dao.queryMessagesByType("1", 1, 1).get(0)).getRead());
	}

	@Test
	public void importedCitiesAreGroupedByProvince() {
		Application app = RuntimeEnvironment.getApplication();
		CityDao dao = CityDao.getInstance(app);
		// Finding 苏州 is taken as the sign that the import has finished.
		waitFor(() -> dao.findCityByName("苏州") != null);
		assertEquals("[北京, 江苏, 广东]", dao.queryProvinces().toString());
		// Province code "44" groups 广州 and 深圳, and 深圳 carries orgId 0302.
		ArrayList cities = dao.queryCitiesByProvince("44");
		assertEquals("[广州, 深圳]", cities.toString());
		assertEquals("0302", ((CityInfo) cities.get(1)).orgId);
		CityInfo city = dao.findCityByName("南京");
		assertEquals("3201 0401 32 江苏", city.cityId + " " + city.orgId + " " + city.proId + " " + city.province);
		// A city that was not imported gives null.
		assertNull(dao.findCityByName("杭州"));
	}

	@Test
	public void upgradeRecreatesBothTablesEmpty() {
		Application app = RuntimeEnvironment.getApplication();
		MessageDao messages = MessageDao.getInstance(app);
		messages.saveMessages(new ArrayList(Arrays.asList(message("1", "2026-12-01  09:00:00"))));
		messages.onUpgrade(messages.getWritableDatabase(), 1, 2);
		assertEquals(0, messages.queryMessagesByType("1", 10, 0).size());
		CityDao cities = CityDao.getInstance(app);
		waitFor(cities::hasCities);
		cities.onUpgrade(cities.getWritableDatabase(), 1, 2);
		assertFalse(cities.hasCities());
	}
}
