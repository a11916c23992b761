/*
 * Tracks the device position and turns it into an address string. start registers one listener
 * with every enabled provider except the passive one and geocodes the first cached fix it finds at
 * once. Each update then goes to geocode, which looks up the address on a worker thread and, back
 * on the main thread, stores it in Temp.location and broadcasts the change within the app. stop
 * unregisters the listener.
 */
package cc.a5156.logisticsguard.common.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import cc.a5156.logisticsguard.common.base.Temp;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：取设备位置(LocationManager)，转成地址文字(Geocoder)，
 * 存入Temp.location并发送广播"action_location_changed"
 */
public class LocationUtil {

    public static final String ACTION_LOCATION_CHANGED = "action_location_changed";

    private static final long MIN_TIME = 60 * 1000;  // 位置更新的最短间隔(毫秒)
    private static final float MIN_DISTANCE = 50;    // 位置更新的最小距离(米)

    private static Context appContext;
    private static LocationManager locationManager;
    private static Geocoder geocoder;

    private static final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            geocode(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * 开始定位(需已授予定位权限)，先用最近一次的位置
     */
    public static void start(Context context) {
        // The application context is kept so the static field does not hold on to an activity; the
        // later broadcasts use it.
        appContext = context.getApplicationContext();
        // Without fine location permission it returns silently and leaves any earlier registration
        // in place.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Unregisters first so that repeated start calls do not register the listener twice.
        stop();
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(appContext, Locale.CHINA);
        Location last = null;
        for (String provider : locationManager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, listener, Looper.getMainLooper());
            // The cached fix comes from the first provider that has one, in getProviders order,
            // not the most recent fix across all providers.
            if (last == null) {
                last = locationManager.getLastKnownLocation(provider);
            }
        }
        if (last != null) {
            geocode(last);
        }
    }

    public static void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
            locationManager = null;
        }
    }

    /**
     * 在工作线程把位置转成地址，回到主线程保存并广播
     */
    private static void geocode(final Location location) {
        // Captured before the thread starts so that a later start replacing geocoder does not
        // affect this lookup.
        final Geocoder coder = geocoder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // getFromLocation may do network I/O and block, so it runs off the main
                    // thread.
                    List<Address> addresses = coder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        text = getAddressText(addresses.get(0));
                    }
                } catch (IOException e) {
                    Log.e("ZZZ", "geocode: " + e.getMessage());
                }
                // No address, or a lookup error, leaves Temp.location unchanged and sends no
                // broadcast.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                final String address = text;
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Temp.location = address;
                        // setPackage limits delivery to receivers in this app.
                        appContext.sendBroadcast(new Intent(ACTION_LOCATION_CHANGED).setPackage(appContext.getPackageName()));
                    }
                });
            }
        }, "Geocoder").start();
    }

    /**
     * 地址各行连成一句，例如"北京市东城区东长安街1号"
     */
    private static String getAddressText(Address address) {
        StringBuilder sb = new StringBuilder();
        // getMaxAddressLineIndex is -1 when there are no lines, which gives an empty string that
        // geocode discards; the lines are joined without separators.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            sb.append(address.getAddressLine(i));
        }
        return sb.toString();
    }
}
