package com.ixvevio.qpqj;

import android.os.StrictMode;

/**
 * The app keeps its database open while it lives, and every test makes a new app. Screens that
 * set a StrictMode policy ending the process on leaks (mapweb, UserGifPlay, UserMBSel, ClipPicture …) would end
 * the test run when the database of an earlier test's app is finalized: a test collects those
 * first under a lax policy and closes its own app's database when it ends.
 */
public final class Leaks {
    public static void collect() {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        System.gc();
        System.runFinalization();
    }

    public static void closeDatabase() {
        QpqjmainTest.app().pub_mOpenHelper.close();
    }
}
