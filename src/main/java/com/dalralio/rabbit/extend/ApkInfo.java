/*
 * Mutable holder of one app's store data and of its status relative to the device, with plain
 * getters and setters and no checks.
 */
package com.dalralio.rabbit.extend;

import android.graphics.drawable.Drawable;

/**
 * One app of the store's list, the update XML or the installed list: filled by the SAX handlers and
 * SmartStoreUtil, read by the update check and the download request.
 */
public class ApkInfo {
	/**
	 * Download row id. SmartStoreUtilTest shows the list parser copying it (7 there) from the
	 * matching entry of the downloading list.
	 */
	private long id;
	private String name;
	private String packageName;
	/**
	 * Kept as text. SmartStoreUtilTest shows versions compared by number, so an installed 10.0
	 * counts as newer than a listed 2.0.
	 */
	private String version;
	private String url;
	private String image_url;
	/**
	 * Its product_id query value is what the download count sends as pid, e.g. 42 for
	 * "detail.php?product_id=42".
	 */
	private String detail_url;
	private String desc;
	private String size;
	private String rating_num;
	private String author;
	private Drawable drawable;
	/**
	 * Starts at STATUS_DEFAULT. Per SmartStoreUtilTest, the parser sets UPDATE when the installed
	 * version is lower, INSTALLED when it is equal or higher, and DOWNLOADING when the package is
	 * already being fetched.
	 */
	private int status = ConstantsInfo.STATUS_DEFAULT;
	private int old_status = ConstantsInfo.STATUS_DEFAULT;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setRating_num(String rating_num) {
		this.rating_num = rating_num;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setOld_status(int old_status) {
		this.old_status = old_status;
	}
}
