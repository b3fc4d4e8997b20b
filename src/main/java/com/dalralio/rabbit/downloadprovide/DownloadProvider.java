/*
 * Stores each inserted request as a row of one SQLite table and starts one thread per row, which
 * downloads the uri column into the file named by the hint column. The row URI that insert returns
 * is the same URI the completion broadcast carries, and DownloadReceiver queries it back to find
 * the file. Queries read only the row whose id ends the URI.
 */
package com.dalralio.rabbit.downloadprovide;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps download requests in a table, fetches each request's uri to the file its hint names off the
 * main thread, and when the file is whole tells the request's notification class with
 * Downloads.ACTION_DOWNLOAD_COMPLETED and the row's URI. A failed fetch tells nobody.
 */
public class DownloadProvider extends ContentProvider {
	private static final String TABLE = "downloads";
	/**
	 * Created in onCreate. The database file and its table are made on the first
	 * getWritableDatabase or getReadableDatabase call.
	 */
	private SQLiteOpenHelper openHelper;

	@Override
	public boolean onCreate() {
		openHelper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT,"
						+ " cookiedata TEXT, notificationpackage TEXT, notificationclass TEXT, visibility INTEGER,"
						+ " mimetype TEXT, title TEXT, destination INTEGER, hint TEXT, description TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = openHelper.getWritableDatabase().insert(TABLE, null, values);
		// A negative id means the insert failed. No thread is started and the caller gets null.
		if (id < 0) {
			return null;
		}
		final Uri rowUri = ContentUris.withAppendedId(Downloads.CONTENT_URI, id);
		// The thread reads its own copy, so later changes the caller makes to its ContentValues
		// don't reach the download.
		final ContentValues request = new ContentValues(values);
		new Thread() {
			public void run() {
				if (fetch(request.getAsString("uri"), new File(request.getAsString("hint")))) {
					Intent intent = new Intent(Downloads.ACTION_DOWNLOAD_COMPLETED, rowUri);
					// Naming package and class makes the broadcast explicit, so it reaches just
					// the receiver the request named.
					intent.setClassName(request.getAsString("notificationpackage"),
							request.getAsString("notificationclass"));
					getContext().sendBroadcast(intent);
				}
			}
		}.start();
		return rowUri;
	}

	private static boolean fetch(String url, File file) {
		// Creates any missing folders of the target path before the output stream opens the file.
		file.getParentFile().mkdirs();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			long length = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks and counts the bytes, so the total can be checked against
				// the declared length.
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					length += n;
				}
			} finally {
				connection.disconnect();
			}
			// An unknown length (-1) counts as complete. Otherwise the counts must match: 3 of 3
			// bytes returns true, while 2 of 3 falls through and the partial file is deleted.
			if (connection.getContentLengthLong() < 0 || length == connection.getContentLengthLong()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		file.delete();
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The selection arguments are ignored and the id is parsed from the URI, so the URI must
		// end in a numeric row id.
		return openHelper.getReadableDatabase().query(TABLE, projection, "_id=?",
				new String[] { String.valueOf(ContentUris.parseId(uri)) }, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
