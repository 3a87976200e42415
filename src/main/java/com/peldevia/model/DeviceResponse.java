/*
 * Holder for a success flag and an error message, both strings, with a readable toString for
 * logging.
 */
package com.peldevia.model;

public class DeviceResponse {
	public String success;
	public String errorMsg;

	@Override
	public String toString() {
		return "DeviceResp [success=" + success + ", errormsg=" + errorMsg + "]";
	}
	
}
