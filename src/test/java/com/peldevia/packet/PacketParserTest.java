/*
 * PacketParser reads a reply envelope of {"packet":{"head":...,"body":...}} into the ApiRequest it
 * is given. The head fills reqCode, rspCode and rspDesc, and the body becomes a tag whose type
 * depends on the request type. The parse helper wraps a body in a successful head with RspCode 0.
 */
package com.peldevia.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peldevia.config.ApiRequest;
import com.peldevia.model.ApiResponse;
import com.peldevia.model.DeviceResponse;
import com.peldevia.model.Message2;
import com.peldevia.model.Province;

import java.util.ArrayList;

import org.junit.Test;

public class PacketParserTest {

	private static ApiRequest parse(int type, String body) {
		return PacketParser.getInstance().parse(new ApiRequest(type), "{\"packet\":{\"head\":{\"REQCode\":\"M\","
				+ "\"RspCode\":0,\"RspDesc\":\"成功\"},\"body\":" + body + "}}");
	}

	@Test
	public void eachReplyTypeIsReadIntoItsTag() {
		// Type 13 gives a list of Message2, each marked unread on arrival.
		ArrayList messages = (ArrayList) parse(13, "{\"msgList\":[{\"msgId\":\"7\",\"msgTitle\":\"T\",\"msgType\":\"2\","
				+ "\"msgData\":\"2026-12-01  10:00:00\",\"msgContent\":\"C\"}]}").getTag();
		Message2 message = (Message2) messages.get(0);
		assertEquals("7|T|2|2026-12-01  10:00:00|C|unread", message.getMsgId() + "|" + message.getTitle() + "|"
				+ message.getType() + "|" + message.getReceiveTime() + "|" + message.getContent() + "|" + message.getRead());

		// Type 1 gives an ApiResponse: the title goes to data, the detail to code, the image URL
		// to message and the start time to timestamp.
		ApiResponse activity = (ApiResponse) parse(1, "{\"ActivityTitle\":\"T\",\"ActivityDetail\":\"D\","
				+ "\"ImageUrl\":\"http://h/i.png\",\"StartTime\":\"2026-12-01 10:00:00\"}").getTag();
		assertEquals("T|D|http://h/i.png|2026-12-01 10:00:00",
				activity.data + "|" + activity.code + "|" + activity.message + "|" + activity.timestamp);

		// Type 12 gives a DeviceResponse. Type 8 gives a Province holding the version in name, the
		// URL in id and the content in code. Type 6 gives the link as a plain string.
		DeviceResponse device = (DeviceResponse) parse(12, "{\"success\":\"false\",\"errormsg\":\"E\"}").getTag();
		assertEquals("false|E", device.success + "|" + device.errorMsg);

		Province version = (Province) parse(8, "{\"version\":\"1.1\",\"url\":\"http://h/a.apk\",\"content\":\"C\"}").getTag();
		assertEquals("1.1|http://h/a.apk|C", version.name + "|" + version.id + "|" + version.code);

		assertEquals("http://h/l.png", parse(6, "{\"link\":\"http://h/l.png\"}").getTag());
	}

	@Test
	public void refusedReplyKeepsItsCodeAndNoTag() {
		// A non-zero RspCode keeps the head fields and leaves the tag null.
		ApiRequest request = PacketParser.getInstance().parse(new ApiRequest(1), "{\"packet\":{\"head\":{"
				+ "\"REQCode\":\"LREQ_TG_activity\",\"RspCode\":1,\"RspDesc\":\"该地区暂无活动\"},\"body\":{}}}");
		assertEquals("LREQ_TG_activity", request.reqCode);
		assertEquals(1, request.rspCode);
		assertEquals("该地区暂无活动", request.rspDesc);
		assertNull(request.getTag());
	}

	@Test
	public void unreadableReplyGivesNoRequest() {
		// A reply that is not JSON makes parse return null instead of throwing.
		assertNull(PacketParser.getInstance().parse(new ApiRequest(8), "<html>"));
	}
}
