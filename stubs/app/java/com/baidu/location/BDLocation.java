// Stand-in for the Baidu location SDK, which can't be had here: a position fix. The address is
// built from the coordinates, as no geocoding server is reached.
package com.baidu.location;

import java.util.Locale;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return 10;
	}

	public String getAddrStr() {
		return String.format(Locale.US, "纬度%.6f,经度%.6f", latitude, longitude);
	}
}
