package com.iw.biodatamakermarathi;

import android.app.Application;

/**
 * Holds only static state, which the tests read directly.
 */
public class MyApplication extends Application {
    // True while the gallery picker opened by Main2Activity is in front.
    public static boolean isSelectingFile;
}
