// Stand-in for the Tencent location service (not rebuilt): hands on to android.location's
// LocationManager and answers with its last known GPS or network position (error 404 when none).
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class TencentLocationManager {
    private final LocationManager manager;

    private TencentLocationManager(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static TencentLocationManager getInstance(Context context) {
        // A new manager per call; the Tencent SDK's getInstance gives one shared instance.
        return new TencentLocationManager(context);
    }

    public int requestSingleFreshLocation(TencentLocationListener listener) {
        Location last = null;
        try {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            listener.onLocationChanged(null, 2, e.getMessage());
            return 2;
        }
        if (last == null) {
            listener.onLocationChanged(null, 404, "no location");
            return 404;
        }
        final Location location = last;
        // The listener is called before this method returns, with a cached fix rather than a fresh
        // one.
        listener.onLocationChanged(new TencentLocation() {
            public double getLatitude() {
                return location.getLatitude();
            }

            public double getLongitude() {
                return location.getLongitude();
            }

            public String getProvider() {
                return location.getProvider();
            }
        }, 0, "OK");
        return 0;
    }
}
