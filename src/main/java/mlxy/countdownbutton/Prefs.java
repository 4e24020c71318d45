package mlxy.countdownbutton;

import android.content.Context;
import android.content.SharedPreferences;

/*
• Prefs（轻量级存储）帮助类，使用Java泛型方法存储数据；
• 支持的类型：Boolean、Float、Integer、Long、String；
• 封装的方法：存储、查找、删除指定键值
 */

public class Prefs {

	/**
	 * Add a key/value pair.
	 *
	 * @param key
	 *            The key name.
	 * @param value
	 *            The value.
	 */
	public static void put(Context context, String key, Object value) {
		// Every method opens the preferences file named after the package, in private mode, so
		// put, get and delete all share one store.
		SharedPreferences.Editor editor = context
				.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
		// Only these five boxed types are stored. A null value or any other type throws
		// IllegalArgumentException before anything is written.
		if (value instanceof Boolean) {
			editor.putBoolean(key, (boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (float) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (int) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (long) value);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		} else {
			throw new IllegalArgumentException("Argument illegal, see JavaDocs.");
		}

		// commit writes synchronously, so it blocks the calling thread until the write ends.
		editor.commit();
	}

	/**
	 * The runtime type of defaultValue picks the getter. A null default throws
	 * IllegalArgumentException. A key stored as another type, such as 1L read with default 1,
	 * fails with ClassCastException.
	 */
	public static <P> P get(Context context, String key, P defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		P result = null;

		if (defaultValue instanceof Boolean) {
			result = (P) Boolean.valueOf(sp.getBoolean(key, (boolean) defaultValue));
		} else if (defaultValue instanceof Float) {
			result = (P) Float.valueOf(sp.getFloat(key, (float) defaultValue));
		} else if (defaultValue instanceof Integer) {
			result = (P) Integer.valueOf(sp.getInt(key, (int) defaultValue));
		} else if (defaultValue instanceof Long) {
			result = (P) Long.valueOf(sp.getLong(key, (long) defaultValue));
		} else if (defaultValue instanceof String) {
			result = (P) sp.getString(key, (String) defaultValue);
		} else {
			throw new IllegalArgumentException("Argument illegal, see JavaDocs.");
		}
		return result;
	}

	/**
	 * @param key The key to delete.
	 */
	public static void delete(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

		// Absent keys are skipped, so nothing is written for them.
		if (prefs.contains(key)) {
			prefs.edit().remove(key).commit();
		}

	}

}
