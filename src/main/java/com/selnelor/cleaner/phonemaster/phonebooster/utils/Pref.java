/*
 * Wraps one private SharedPreferences file, app_prefs, behind static getters and setters. init
 * must run before any other call: until then the shared settings field is null, and every method
 * except isNull and init throws a NullPointerException. Each write opens an editor, changes one
 * key or clears the file, and applies it. Lists are stored as string sets.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Pref {

    private static final String PREF_FILE = "app_prefs";
    /**
     * All callers share this field, and only init assigns it, once; isNull reports whether that
     * has happened yet.
     */
    static SharedPreferences settings;

    public static boolean isNull() {
        if (settings == null) {
            return true;
        }

        return false;
    }

    public static void init(Context mContext) {
        // A later init with another Context keeps the first SharedPreferences object, and only the
        // log line repeats.
        if (settings == null)
            settings = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Log.i("pref", "pref init");
    }

    public static void putString(String key, String values) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, values);
        // apply updates the in-memory values at once, so a following get sees them, while the disk
        // write runs in the background and reports no failure.
        editor.apply();
    }

    public static void putInt(String key, int values) {

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, values);
        editor.apply();
    }

    public static void putLong(String key, long values) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, values);
        editor.apply();
    }

    public static void clear(String key) {
        settings.edit().remove(key).apply();
    }

    public static void putBoolean(String key, boolean values) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, values);
        editor.apply();
    }

    public static String getString(String key, String defaultValue) {
        return settings.getString(key, defaultValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        // The returned set may be the one SharedPreferences holds, so callers should copy it
        // before changing it.
        return settings.getStringSet(key, defaultValue);
    }

    public static void putStringSet(String key, Set<String> values) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putStringSet(key, values);
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        return settings.getInt(key, defaultValue);
    }

    public static boolean isContains(String key) {
        return settings.contains(key);
    }

    public static long getLong(String key, long defaultValue) {
        return settings.getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * Unlike the other members, this needs a Pref instance, and edits made through the returned
     * editor are lost unless the caller applies or commits them.
     */
    public SharedPreferences.Editor getEditor() {
        return settings.edit();
    }

    public static void clearAll() {
        settings.edit().clear().apply();
    }

    public static void putListString(ArrayList<String> stringList, String key) {
        // A HashSet drops duplicates and order: the list a, b, a is stored as the two values a and
        // b, in no fixed order.
        Set<String> set = new HashSet<>();
        set.addAll(stringList);
        settings.edit().putStringSet(key, set).apply();
    }

    public static ArrayList<Object> getList(String key) {
        // A missing key gives a new empty list. Otherwise the elements come back typed as Object,
        // because toArray returns Object[], in the set's iteration order.
        Set<String> set = settings.getStringSet(key, null);
        if (set == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(Arrays.asList(set.toArray()));
        }
    }
}
