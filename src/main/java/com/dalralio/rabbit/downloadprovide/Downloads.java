package com.dalralio.rabbit.downloadprovide;

import android.net.Uri;

/** Where SmartStoreUtil.download puts its requests: the app's own download provider. */
public final class Downloads {
	public static final String AUTHORITY = "com.dalralio.rabbit.downloads";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/download");
	public static final String ACTION_DOWNLOAD_COMPLETED = "com.dalralio.rabbit.DOWNLOAD_COMPLETED";

	private Downloads() {
	}
}
