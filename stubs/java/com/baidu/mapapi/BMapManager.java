// A plain stand-in for the Baidu map SDK's BMapManager, written from this app's calls: the app uses no
// map feature of it; it only keeps the application context that App hands it and gives it back.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
