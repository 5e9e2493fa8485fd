package com.welrilia.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Preference helpers over one preferences file, and a one-button dialog.
 */
public class Util {
	private final static String PREFERENCES_NAME = "preferences";

	/**
	 * Returns null for a key that was never saved.
	 */
	public static String loadSharedPreferences(Context context, String key){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void saveSharedPreferences_string(Context context, String key, String value){
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void showDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener){
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(msg)
			.setPositiveButton("확인", listener)
			.show();
	}
}
