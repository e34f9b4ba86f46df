/*
 * Static helpers that read and write values in named private SharedPreferences files.
 */
package com.gartadex.lib_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，file 为文件名，key 为键。
 */
public class SPUtil {

    /**
     * 支持 String/Integer/Boolean，其他类型按 toString 存；value 为 null 时删除该键。
     */
    public static void save(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        // null clears the key instead of storing a value.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type is stored as its toString text; 5L is stored as the string "5".
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background and returns at once.
        editor.apply();
    }

    /**
     * 没有时返回 ""。
     */
    public static String getString(Context context, String file, String key) {
        // The "" default means callers test with isEmpty rather than null.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static int getInt(Context context, String file, String key, int def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void remove(Context context, String file, String key) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
