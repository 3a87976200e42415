/*
 * Stand-in for the bitmap loader library's error (the library can't be had here).
 */
package com.bitmap.error;

public class BitmapLoadException extends Exception {
	public BitmapLoadException(String message, Throwable cause) {
		super(message, cause);
	}
}
