/*
 * Decodes an image file into a Bitmap through its absolute path; BitmapFactory returns null for a
 * file it cannot decode.
 */
package com.tellelin.jlkb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapUtils {
	public static Bitmap decodeFile(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
