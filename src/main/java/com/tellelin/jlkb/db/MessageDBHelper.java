/*
 * Opens the same jlkb.db as ColumnDBHelper, with its tables and seed, under a second class name.
 */
package com.tellelin.jlkb.db;

import android.content.Context;

/**
 * The app's database, opened for its messages.
 */
public class MessageDBHelper extends ColumnDBHelper {
	public MessageDBHelper(Context context) {
		super(context);
	}
}
