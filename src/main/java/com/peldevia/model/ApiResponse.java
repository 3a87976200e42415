/*
 * Plain holder for a response's code, message, data and timestamp, all kept as strings.
 */
package com.peldevia.model;

public class ApiResponse {
	public String code;
	public String message;
	public String data;
	public String timestamp;
}
