package com.jalvovel.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.jalvovel.support.FileManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class Util {

	public static int convertDpToPx(Context context, int dp) {
		// For example, 10dp at density 1.5 gives 15px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** Screen width in pixels. */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns "" when the package info cannot be read.
			return "";
		}
	}

	/** Comment text travels Base64-encoded (UTF-8). */
	public static String encodeBase64String(String text) {
		try {
			// NO_WRAP keeps the result on one line, without newline characters.
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Throws IllegalArgumentException when the text is not Base64. */
	public static String decodeBase64String(String text) throws UnsupportedEncodingException {
		// DEFAULT decoding also accepts text that has line breaks in it.
		return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
	}

	/** Saves a drawable resource as a PNG file and returns the file's path. */
	public static String saveImageId2file(Context context, int id, String name) {
		return saveBitmap2file(context, BitmapFactory.decodeResource(context.getResources(), id), name);
	}

	/** Saves the bitmap as a PNG file and returns the file's path. */
	public static String saveBitmap2file(Context context, Bitmap bitmap, String name) {
		String path = FileManager.getPhotoPath(context, name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The path is returned whether or not the write succeeded.
		return path;
	}
}
