/*
 * Checks ApiRequest serialisation: a request with only head parameters becomes a flat object with
 * no "body". Body parameters go under "body", with quotes and backslashes escaped and null values
 * sent as empty strings.
 */
package com.peldevia.config;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class ApiRequestTest {

	@Test
	public void headOnlyRequestHasNoBody() {
		ApiRequest request = new ApiRequest(8);
		request.putParam("method", "LREQ_getVersion");
		assertEquals("{\"method\":\"LREQ_getVersion\"}", request.toJson());
	}

	@Test
	public void bodyValuesAreEscapedAndNullsSentEmpty() throws Exception {
		// Given a null second argument, the request still sends proCode, as "".
		ApiRequest request = RequestFactory.activityRequest("0301", null);
		request.putBodyParam("note", "a\"b\\c");
		JSONObject json = new JSONObject(request.toJson());
		assertEquals("LREQ_TG_activity", json.getString("method"));
		JSONObject body = json.getJSONObject("body");
		assertEquals("0301", body.getString("orgCode"));
		assertEquals("", body.getString("proCode"));
		assertEquals("a\"b\\c", body.getString("note"));
	}
}
