// Stand-in for fused location's LocationCallback (play-services-location), which needs Google Play
// services on a device.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
