package com.calrinix.cam;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Test host: the phone's media store ("media" authority), images and video tables with _id,
 * _data, datetaken, answering the selections the app uses ("_data like ?" with a trailing %,
 * "_data=?", order "datetaken DESC"). Robolectric has no media provider of its own.
 */
public class MediaStandIn extends ContentProvider {
	static final List<Object[]> rows = new ArrayList<Object[]>(); // table, _id, _data, datetaken
	static long nextId = 1;

	/** Registers a fresh, empty media store. */
	public static void register() {
		rows.clear();
		Robolectric.buildContentProvider(MediaStandIn.class).create("media");
	}

	/** Rows of a table ("images" or "video"), as _data paths. */
	public static List<String> paths(String table) {
		List<String> out = new ArrayList<String>();
		for (Object[] r : rows) {
			if (r[0].equals(table)) {
				out.add((String) r[2]);
			}
		}
		return out;
	}

	static String table(Uri uri) {
		return uri.getPathSegments().get(1);
	}

	static boolean matches(Object[] row, String table, String selection, String[] args) {
		if (!row[0].equals(table)) {
			return false;
		}
		if (selection == null) {
			return true;
		}
		String data = (String) row[2];
		if (selection.equals("_data like ?")) {
			return data.startsWith(args[0].replace("%", ""));
		}
		return data.equals(args[0]);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (Object[] r : rows) {
			if (matches(r, table(uri), selection, args)) {
				found.add(r);
			}
		}
		if ("datetaken DESC".equals(sortOrder)) {
			Collections.sort(found, new Comparator<Object[]>() {
				public int compare(Object[] a, Object[] b) {
					return Long.compare((Long) b[3], (Long) a[3]);
				}
			});
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data", "datetaken" });
		for (Object[] r : found) {
			cursor.addRow(new Object[] { r[1], r[2], r[3] });
		}
		return cursor;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		Long taken = values.getAsLong("datetaken");
		long id = nextId++;
		rows.add(new Object[] { table(uri), id, values.getAsString("_data"),
				taken == null ? System.currentTimeMillis() : taken });
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] args) {
		int n = 0;
		for (Iterator<Object[]> it = rows.iterator(); it.hasNext();) {
			if (matches(it.next(), table(uri), selection, args)) {
				it.remove();
				n++;
			}
		}
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
