/*
 * Checked exception carrying a message and cause; its error code is always -1.
 */
package com.peldevia.error;

public class BaseException extends Exception {
	private int errorCode;

	public BaseException(String detailMessage, Exception e) {
		super(detailMessage, e);
		errorCode = -1;
	}
}
