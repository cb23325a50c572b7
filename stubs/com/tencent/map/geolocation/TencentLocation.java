// Stand-in for the Tencent location service (not rebuilt): a position.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    String getProvider();
}
