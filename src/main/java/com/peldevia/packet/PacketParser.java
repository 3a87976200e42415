/*
 * Turns a JSON reply string into fields and a typed tag on the request object that asked for it,
 * through one shared instance. parse copies the head's codes onto the packet, and only when the
 * response code is 0 does it build a body object chosen by the packet's type and store it with
 * setTag. Any failure during parsing discards the packet and returns null, so callers must check
 * the result before reading it.
 */
package com.peldevia.packet;

import com.peldevia.config.ApiRequest;
import com.peldevia.config.UrlConfig;
import com.peldevia.model.DeviceResponse;
import com.peldevia.model.Message2;
import com.peldevia.model.ApiResponse;
import com.peldevia.model.Province;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PacketParser {
	private static PacketParser instance = new PacketParser();

	public static PacketParser getInstance() {
		return instance;
	}

	/**
	 * The packet passed in is updated in place and returned; if the JSON has no "packet" object,
	 * or any step throws, null comes back instead.
	 */
	public ApiRequest parse(ApiRequest packet, String message) {
		int packetType = packet.getType();
		try {
			JSONObject jsonobj = new JSONObject(message);
			JSONObject packetobj = jsonobj.optJSONObject("packet");
			JSONObject bodyobj = packetobj.optJSONObject(UrlConfig.bodyKey);
			JSONObject headobj = packetobj.optJSONObject(UrlConfig.headKey);

			// Without a head the codes stay as they were on the packet, so a packet whose rspCode
			// is still 0 goes on to body parsing.
			if (headobj != null) {
				packet.reqCode = headobj.optString(UrlConfig.reqCodeKey);
				packet.rspCode = headobj.optInt(UrlConfig.rspCodeKey);
				packet.rspDesc = headobj.optString(UrlConfig.rspDescKey);
			}

			if (packet.rspCode == 0) {
				switch (packetType) {
				case 13:
					if(bodyobj != null){
						ArrayList<Message2> msgs = new ArrayList<Message2>();
						// This branch uses the throwing getters, so a missing msgList or any
						// missing message field makes the whole parse return null, unlike the
						// opt-based branches below, which fall back to empty strings. Every parsed
						// message starts as "unread".
						JSONArray array = bodyobj.getJSONArray("msgList");
						for(int i = 0 ;i < array.length(); i++){
							JSONObject tempobj =(JSONObject) array.opt(i);
							Message2 message2 = new Message2();
							message2.setMsgId(tempobj.getString("msgId"));
							message2.setTitle(tempobj.getString("msgTitle"));
							message2.setType(tempobj.getString("msgType"));
							message2.setReceiveTime(tempobj.getString("msgData"));
							message2.setContent(tempobj.getString("msgContent"));
							message2.setRead("unread");
							msgs.add(message2);
						}
						packet.setTag(msgs);
					}
					break;
				case 1:
					if(bodyobj != null){
						ApiResponse r = new ApiResponse();
						r.data = bodyobj.optString("ActivityTitle");
						r.code = bodyobj.optString("ActivityDetail");
						r.message = bodyobj.optString("ImageUrl");
						r.timestamp = bodyobj.optString("StartTime");
						packet.setTag(r);
					}
					break;
				case 12:
					if (bodyobj != null) {
						DeviceResponse response = new DeviceResponse();
						response.success = bodyobj.optString("success");
						response.errorMsg = bodyobj.optString("errormsg");
						packet.setTag(response);
					}
					break;
				case 8:
					if(bodyobj != null){
						Province r = new Province();
						r.name = bodyobj.optString("version");
						r.id = bodyobj.optString("url");//url
						r.code = bodyobj.optString("content");//content
						packet.setTag(r);
					}
					break;
				case 6:
					if (bodyobj != null) {
						packet.setTag(bodyobj.optString("link"));
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			packet = null;
		}
		return packet;
	}

}
