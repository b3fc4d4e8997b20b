/*
 * Gathers shared constants: handler message codes, key strings, install status codes, broadcast
 * action names, server endpoints and the package name. Code in other files compares against these
 * values, so changing one changes behaviour wherever it is matched.
 */
package com.dalralio.rabbit.extend;

public class ConstantsInfo {
	public static final String SMART_STORE_VERSION = "smartstoreversion";
	public static final int LOAD_COMPLETE = 100;
	public static final int CHECK_UPDATE_COMPLETE = 101;
	public static final int IMAGE_COMPLETE = 200;
	public static final int PACKAGE_COMPLETE = 300;
	/**
	 * Passed to SAXHandler as its type. SAX_SOFTLIST makes it compare each entry with the
	 * installed list; any other value marks every entry as STATUS_UPDATE.
	 */
	public static final int SAX_SOFTLIST = 20;
	public static final int SAX_UPDATELIST = 21;

	public static final String DEVICE_ID = "smartdevicesid";
	public static final String DEVICE_TYPE = "smartdevicestype";
	public static final String MID = "mId";
	public static final String PAGE = "page";
	public static final String TOTAL_PAGE = "total_page";
	public static final String PACKAGE_NAME = "package_name";
	public static final String STATUS_ID = "status_id";
	public static final String APKINFO_ID = "apk_id";
	public static final String MAC_ADDR = "mac";
	public static final String DETAIL_APKINFO = "detail_apkinfo";
	public static final String UPDATE_APKINFO = "update_apkinfo";

	public static final int AUTO_INSTALL = 0;
	/**
	 * AUTO_INSTALL and STATUS_DEFAULT share the value 0.
	 */
	public static final int STATUS_DEFAULT = 0;
	/**
	 * The status codes 10 to 16 are stored in ApkInfo status and old_status. SAXHandler sets
	 * INSTALLED, UNINSTALLED or UPDATE and may copy a downloading entry's status over them.
	 */
	public static final int STATUS_INSTALLED = 10;
	public static final int STATUS_UNINSTALLED = 11;
	public static final int STATUS_UPDATE = 12;
	public static final int STATUS_DOWNLOADING = 13;// downloading
	public static final int STATUS_DOWNLOADED = 14;
	public static final int STATUS_INSTALLING = 15;
	public static final int STATUS_DOWNLOADING_PAUSE = 16;

	// package management broadcast actions
	public static final String ADD_PACKAGE = "android.intent.action.PACKAGE_ADDED";
	/**
	 * Standard Android broadcast actions for package install and removal.
	 */
	public static final String REMOVE_PACKAGE = "android.intent.action.PACKAGE_REMOVED";

	public static final String UPDATE = "update";
	// broadcast sent when a download has completed
	public static final String DOWNLOAD_COMPLETE = "com.dalralio.rabbit.download.complete";
	public static final String UPDATE_STATUS = "com.dalralio.rabbit.update_status";
	public static final String UPDATE_APKINFO_STATUS = "com.dalralio.rabbit.update_apkinfo_status";
	public static final String UPDATE_BROADCAST = "com.dalralio.rabbit.update_broadcast";

	public static final String PROVIDER_PACKAGE_URL = "com.dalralio.rabbit.extend.SmartStoreDBProvider";
	public static final String INSTALLED = "installed";
	public static final String APK_MIME = "application/vnd.android.package-archive";

	public static final String FILE_EXT = ".apk";
	public static final String POST_URL = "http://app.vendor.example/getpost.php";
	public static final String SOFT_URL = "https://app.vendor.example/apitest.php?";
	public static final String UPDATE_URL = "https://d.vendor.example/files/update/Game/Rabbit.xml";
	public static final String UPDATE_FILE = "update.xml";
	public static final String NOTIFICATION = "notification";
	public static final String SOFTLIST = "availsoft";
	public static final String DOWNLOADING_LIST = "downloadingsoft";

	/**
	 * SMARTSTORE below holds the same string as APP_PACKAGE_NAME.
	 */
	public static final String APP_PACKAGE_NAME = "com.dalralio.rabbit";
	//The smartstore package name
	public static final String SMARTSTORE = "com.dalralio.rabbit";
}
