/*
 * Plain holder for a version name, a numeric version code and a download URL.
 */
package com.peldevia.model;

public class VersionInfo {
	public String versionName;
	public int versionCode;
	public String downloadUrl;
}
