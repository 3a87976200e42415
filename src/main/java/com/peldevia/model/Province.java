/*
 * Plain holder for a province's id, name and code, all as strings.
 */
package com.peldevia.model;

public class Province {

	public String id;
	public String name;
	public String code;
}
