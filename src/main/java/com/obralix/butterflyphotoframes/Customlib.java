package com.obralix.butterflyphotoframes;

import android.graphics.Bitmap;

/**
 * One promoted app as XmlParser reads it: its icon, name and package name.
 */
public class Customlib {
	/**
	 * The image stays null when the icon cannot be fetched, and MainActivity then shows that row
	 * as text alone.
	 */
	private Bitmap image;
	private String appname;
	private String pkgname;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getAppName() {
		return appname;
	}

	public void setAppName(String appname) {
		this.appname = appname;
	}

	public String getpkgname() {
		return pkgname;
	}

	public void setpkgname(String pkgname) {
		this.pkgname = pkgname;
	}
}
