/*
 * Checked exception that HttpResult throws when reading a response entity fails.
 */
package com.peldevia.error;

public class RequestException extends BaseException {

	public RequestException(String detailMessage, Exception e) {
		super(detailMessage, e);
	}
}
