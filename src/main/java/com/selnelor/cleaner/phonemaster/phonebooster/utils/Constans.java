/*
 * Gathers shared constants in one class: string keys, most of which hold their own field name as
 * their value, a few int ids, and long interval and duration values. Every field except
 * NUMBER_INTERVAL is a static final primitive or string set to a literal, so Java inlines it into
 * the code that reads it, and a changed value takes effect only in callers that are recompiled.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.utils;

public class Constans {
    public static final int ID_THONG_BAO_SAC_PIN = 232323;
    /**
     * KEY_TITLE, KEY_JUNK, KEY_BOOSTER and PATH_STORAGE hold values that differ from their field
     * names, so a search for the stored string will not turn up these fields by name.
     */
    public static final String KEY_TITLE = "title";
    public static final String template = "template";
    public static final String ID_DEVELOPER = "ID_DEVELOPER";
    public static final String MUCPINHIENTAI = "MUCPINHIENTAI";
    public static final String OLD_USER = "OLD_USER";
    public static final String LINK_NEW_APP = "LINK_NEW_APP";
    public static final String RATE_APP = "RATE_APP";
    public static final String SETTING_BAOPINDAY = "SETTING_BAOPINDAY";
    public static final String SETTING_BAOTROM = "SETTING_BAOTROM";
    public static final String SETTING_SHOW_NOTI = "SETTING_SHOW_NOTI";
    public static final String SETTING_BAT_TAT_WIFI = "SETTING_BAT_TAT_WIFI";
    public static final String ACTION_CHARGE_BOOSTER = "ACTION_CHARGE_BOOSTER";
    public static final String ACTION_BATTERY_SAVER = "ACTION_BATTERY_SAVER";
    public static final String CHIBAOPINDAY1Lan = "CHIBAOPINDAY1Lan";
    public static final String GIOSAC = "GIOSAC";
    public static final String PHUTSAC = "PHUTSAC";
    public static final String GIOSD = "GIOSD";
    public static final String PHUTSD = "PHUTSD";
    public static final String COOLDOWN = "COOLDOWN";
    public static final String TONG_GIO_SD = "TONG_GIO_SD";
    public static final String TONG_GIO_SAC = "TONG_GIO_SAC";

    /**
     * AppService posts these ids to NotificationManager, so each must stay distinct, including from
     * ID_THONG_BAO_SAC_PIN, since posting an id already shown replaces it.
     */
    public static final int NOTIFICATION_THONGTINPIN = 688;
    public static final int NOTIFICATION_BAOPINDAY = 686;
    public static final int NOTIFICATION_NHIETDO = 68;
    public static final long TIME_ENABLE_SCAN = 18000;
    public static final long DURATION_SCAN = 7000;


    /**
     * These are long rather than int, so sums with other long values such as timestamps stay in
     * long arithmetic.
     */
    public static final long INTERVAL_COOLDOWN = 1800000;
    public static final long INTERVAL_JUNK_CLEANER = 600000;
    public static final long INTERVAL_BOOSTER = 100000;

    public static final String KEY_TIME_JUNK_LATEST = "KEY_TIME_JUNK_LATEST";
    public static final String KEY_TIME_BOOSTER_LATEST = "KEY_TIME_BOOSTER_LATEST";
    public static final String KEY_TIME_CPU_COOLER_LATEST = "KEY_TIME_CPU_COOLER_LATEST";
    /**
     * Despite its prefix, INTERVAL_SHOW_ADS is a string key, not a long interval like the values
     * above.
     */
    public static final String INTERVAL_SHOW_ADS = "INTERVAL_SHOW_ADS";
    public static final String PHONE_COOLER_RANDOM = "PHONE_COOLER_RANDOM";
    public static final String KEY_JUNK = "junk";
    public static final String KEY_BOOSTER = "booster";

    /**
     * This is not final, so it is one mutable static shared by the whole process and read at run
     * time rather than inlined, and any assignment changes it for every later reader.
     */
    public static int NUMBER_INTERVAL = 4;

    public static final String time1 = "time1";
    public static final String time2 = "time2";
    public static final String PATH_STORAGE = "path";
}
