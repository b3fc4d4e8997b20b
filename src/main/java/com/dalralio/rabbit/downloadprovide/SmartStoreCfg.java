/*
 * Holds path constants: the external storage root, read once at class load, and a hidden pictures
 * subfolder name.
 */
package com.dalralio.rabbit.downloadprovide;

import android.os.Environment;

public class SmartStoreCfg {

	public static final String DEVICES_EXTERNALSTORAGE_DIRECTORY_FLASH = Environment
			.getExternalStorageDirectory().toString();

	public static final String CFG_ICONSTORE_SUBPATH = ".pictures/";

}
