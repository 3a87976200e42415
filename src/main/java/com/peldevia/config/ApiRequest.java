/*
 * Holds one API call: a type code that selects the URL, head parameters written at the top level
 * of the JSON, body parameters nested under "body", and response head fields. Callers put
 * parameters first, then toJson serialises them by hand, writing every value as an escaped JSON
 * string.
 */
package com.peldevia.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import com.peldevia.model.VersionInfo;

/**
 * 接口请求对象
 */
public class ApiRequest extends VersionInfo implements Serializable {

	protected int type = 0;
	protected Object tag;
	protected HashMap params = new HashMap();
	protected HashMap bodyParams = new HashMap();
	// 应答头：请求码、应答码（0为成功）、应答描述
	public String reqCode;
	public int rspCode;
	public String rspDesc;

	public ApiRequest(int type) {
		this.type = type;
	}

	/**
	 * 创建BodyJson
	 */
	private String buildBodyJson() {
		StringBuilder bodyBuilder = new StringBuilder();
		Set bodyKeys = this.bodyParams.keySet();
		Iterator bodyIterator = bodyKeys.iterator();
		bodyBuilder.append("{");
		while (bodyIterator.hasNext()) {
			String bodyStr = (String) bodyIterator.next();
			bodyBuilder.append("\"");
			bodyBuilder.append(bodyStr);
			bodyBuilder.append("\"");
			bodyBuilder.append(":");
			bodyBuilder.append("\"");
			bodyBuilder.append(escape(String.valueOf(this.bodyParams.get(bodyStr))));
			bodyBuilder.append("\"");
			bodyBuilder.append(",");
		}
		bodyBuilder.setLength(bodyBuilder.length() - 1);
		bodyBuilder.append("}");
		return "\"body\":" + bodyBuilder.toString();
	}

	/**
	 * 由head参数和body参数生成请求json
	 */
	public String toJson() {
		StringBuilder builder = new StringBuilder();
		Set keys = this.params.keySet();
		builder.append("{");
		Iterator iterator = keys.iterator();

		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			builder.append("\"");
			builder.append(key);
			builder.append("\"");
			builder.append(":");
			builder.append("\"");
			builder.append(escape(String.valueOf(this.params.get(key))));
			builder.append("\"");
			builder.append(",");
		}
		// When a body follows, the head loop's trailing comma is kept to separate it from the body
		// entry; otherwise that comma is trimmed.
		if (!bodyParams.isEmpty()) {
			builder.append(buildBodyJson());
		} else {
			builder.setLength(builder.length() - 1);
		}
		builder.append("}");
		return builder.toString();
	}

	// 转义json字符串值中的反斜杠和双引号
	private static String escape(String value) {
		// Backslashes are doubled first so that the backslashes added before quotes are not
		// doubled again; the value a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public int getType() {
		return type;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	/**
	 * 增加 head参数，null值存为空串
	 * 
	 * @param key
	 * @param value
	 */
	public void putParam(String key, String value) {
		if (value == null)
			value = "";
		params.put(key, value);
	}

	/**
	 * Despite the name, the value goes into the body as decimal text, so 3 is sent as "3".
	 */
	public void putIntParam(String key, int value) {
		putBodyParam(key, String.valueOf(value));
	}

	/**
	 * 增加 body参数，null值存为空串
	 * 
	 * @param key
	 * @param value
	 */
	public void putBodyParam(String key, String value) {
		if (value == null)
			value = "";// 请求的参数不能为null;
		bodyParams.put(key, value);
	}
}
