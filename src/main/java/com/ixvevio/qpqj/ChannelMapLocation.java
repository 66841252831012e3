/*
 * Gathers location fixes and delivers them once, through Callback, on the main thread. request
 * first collects the cached last known fix of each enabled provider. Only when none exists does it
 * ask a single provider for a fresh fix.
 */
package com.ixvevio.qpqj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot device location through the platform location manager (the caller has checked the
 * fine-location permission). The fixes are handed to the callback on the main thread: the last
 * known fix of each enabled provider, or else the next fix the GPS or network provider gives.
 */
public class ChannelMapLocation {

    public interface Callback {
        void onLocations(List<Location> list);
    }

    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ChannelMapLocation(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void request(Callback cb) {
        List<Location> list = new ArrayList<>();
        // There is at most one fix per enabled provider, so the list may hold several, in the
        // order getProviders returns them.
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null) list.add(l);
        }
        if (!list.isEmpty()) {
            main.post(() -> cb.onLocations(list));
            return;
        }
        // GPS is preferred; the network provider is tried only when GPS is off.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : LocationManager.NETWORK_PROVIDER;
        // With neither provider enabled, the callback is never called.
        if (!manager.isProviderEnabled(provider)) return;
        // Passing main::post as the executor runs the consumer on the main thread. A null fix
        // yields an empty list, so the callback still fires.
        manager.getCurrentLocation(provider, new CancellationSignal(), main::post, l -> {
            List<Location> one = new ArrayList<>();
            if (l != null) one.add(l);
            cb.onLocations(one);
        });
    }
}
