/*
 * Stores two reading markers per book in a private SharedPreferences file named "manual". Each key
 * is a fixed prefix plus the book id, so book "7" uses "last_position_7" and "read_num_7", and
 * each book's values stay independent.
 */
package com.lanrelor.rubik.manual.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, per book id, the last pager position and the furthest chapter read.
 */
public class ManualUtils {
	private static final String PREFS = "manual";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Returns 0 when nothing has been saved for this book yet, for example a book that has never
	 * been opened.
	 */
	public static int getLastPositionByBookId(Context context, String bookId) {
		return prefs(context).getInt("last_position_" + bookId, 0);
	}

	public static void setLastPositionByBookId(Context context, String bookId, int position) {
		// commit writes before it returns, so a read made right after this call sees the new
		// value.
		prefs(context).edit().putInt("last_position_" + bookId, position).commit();
	}

	public static int getReadPageNumByBookId(Context context, String bookId) {
		return prefs(context).getInt("read_num_" + bookId, 0);
	}

	public static void setReadPageNumByBookId(Context context, String bookId, int readNum) {
		prefs(context).edit().putInt("read_num_" + bookId, readNum).commit();
	}
}
