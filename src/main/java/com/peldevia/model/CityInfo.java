/*
 * Plain holder for one city row; toString returns the city name, so widgets that show items
 * through toString display it.
 */
package com.peldevia.model;

public class CityInfo {
	public String cityId;
	public String cityName;
	public String orgId;
	public String proId;
	public String province;
	
	@Override
	public String toString() {
		return cityName;
	}
}
