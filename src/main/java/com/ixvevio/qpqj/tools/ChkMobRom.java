/*
 * Works out a ROM name once and caches it in a static field. Vendor system properties are tried
 * first in table order, then the display id is checked for Flyme, and last the manufacturer string
 * is used. Properties are read through reflection, and any failure there counts the same as an
 * absent property.
 */
package com.ixvevio.qpqj.tools;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Names the phone's system ROM (MIUI, EMUI, OPPO, VIVO, FLYME, ...), looked up in the server's
 * list of ROMs whose app store review unlocks a trial. Never empty: an unknown ROM is named by its
 * maker (Build.MANUFACTURER), or "UNKNOWN".
 */
public class ChkMobRom {
    /**
     * Each row is a property key and the name returned when that property is non-empty; the first
     * matching row wins, so the order decides the name for a phone that sets several of them.
     */
    private static final String[][] ROM_PROPS = {
            {"ro.miui.ui.version.name", "MIUI"},
            {"ro.build.version.emui", "EMUI"},
            {"ro.build.version.opporom", "OPPO"},
            {"ro.vivo.os.version", "VIVO"},
            {"ro.smartisan.version", "SMARTISAN"},
    };

    /**
     * Null until the first getName call; later calls return it without reading any property again.
     */
    private static String sName;

    public static String getName() {
        if (sName != null) {
            return sName;
        }
        String name = null;
        for (String[] prop : ROM_PROPS) {
            if (!TextUtils.isEmpty(getProp(prop[0]))) {
                name = prop[1];
                break;
            }
        }
        if (name == null) {
            String display = getProp("ro.build.display.id");
            // Upper-cased with Locale.ROOT so the match does not depend on the phone's language.
            if (display != null && display.toUpperCase(Locale.ROOT).contains("FLYME")) {
                name = "FLYME";
            }
        }
        if (name == null) {
            name = TextUtils.isEmpty(Build.MANUFACTURER) ? "UNKNOWN" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        }
        sName = name;
        return name;
    }

    private static String getProp(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
