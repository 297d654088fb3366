/*
 * Stand-in for the device-management agent's protected clipboard: the content provider at
 * content://com.zalrenex.maas360.android.clipboard/ that MaaS360ClipboardUtils writes the
 * encrypted copied text to and reads it back from. The agent app is not here; under Robolectric
 * the host registers this class for that authority (Robolectric.setupContentProvider).
 */
package com.zalrenex.maas360.android.clipboard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MaaSClipboardProvider extends ContentProvider {
	public static final String AUTHORITY = "com.zalrenex.maas360.android.clipboard";

	private String clipText;

	@Override
	public boolean onCreate() {
		return true;
	}

	/** Keeps the clipText it is given. */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		clipText = values.getAsString("clipText");
		return 1;
	}

	/** One row holding the last clipText kept. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"clipText"});
		cursor.addRow(new Object[] {clipText});
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
