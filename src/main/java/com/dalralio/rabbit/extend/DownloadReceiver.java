/*
 * Handles the provider's completion broadcast in two steps. First it rebroadcasts the row id as
 * DOWNLOAD_COMPLETE for the app's own listeners. Then it queries that row and hands the downloaded
 * file to the package installer.
 */
package com.dalralio.rabbit.extend;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dalralio.rabbit.downloadprovide.Downloads;

import java.io.File;

/**
 * On a completed download, broadcasts the download id and launches the
 * package installer for the downloaded apk file.
 */
public class DownloadReceiver extends BroadcastReceiver {

	private Context context;
	private int mDescColumnId;
	private int mIdColumnId;
	private String des;
	private String pName;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		if (action.equalsIgnoreCase(Downloads.ACTION_DOWNLOAD_COMPLETED)) {

			Intent completedIntent = new Intent(ConstantsInfo.DOWNLOAD_COMPLETE);
			// The id is the last path segment of the row URI the provider sent, e.g.
			// ".../download/1" gives 1.
			long id = ContentUris.parseId(intent.getData());
			completedIntent.putExtra(ConstantsInfo.APKINFO_ID, id);
			context.sendBroadcast(completedIntent);
			// The provider ignores the selection and finds the row by the id that ends this URI.
			Cursor cursor = context.getContentResolver().query(
					intent.getData(),
					new String[] { "_id", "description", "hint" }, null, null, null);
			if (cursor != null) {
				mIdColumnId = cursor.getColumnIndexOrThrow("_id");
				mDescColumnId = cursor
						.getColumnIndexOrThrow("description");
				if (cursor.moveToFirst()) {
					String description = cursor.getString(mDescColumnId);
					description.substring(0, description.indexOf(","));
					File sourceFile = new File(cursor.getString(cursor
							.getColumnIndexOrThrow("hint")));
					// Only a file that still exists is handed to the installer; otherwise the
					// broadcast ends after the id was sent.
					if (sourceFile.exists()) {
						Intent installIntent = new Intent(Intent.ACTION_VIEW);
						// A receiver's context is not an activity, so starting an activity from it
						// needs FLAG_ACTIVITY_NEW_TASK.
						installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						installIntent.setDataAndType(Uri.fromFile(sourceFile),
								ConstantsInfo.APK_MIME);

						context.startActivity(installIntent);
					}
				}
				cursor.close();
			}

		} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {

		}
	}

}
