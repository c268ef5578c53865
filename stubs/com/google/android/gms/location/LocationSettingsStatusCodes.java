// Stand-in for fused location's LocationSettingsStatusCodes (play-services-location), which needs
// Google Play services on a device.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    private LocationSettingsStatusCodes() {
    }
}
