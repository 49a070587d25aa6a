// Stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	private final Marker m = new Marker();

	public MarkerOptions position(LatLng position) {
		m.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		m.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		m.title = title;
		return this;
	}

	@Override
	Overlay build() {
		// No position or icon is required here, unlike the Baidu SDK, which refuses such a marker.
		Marker copy = new Marker();
		copy.position = m.position;
		copy.title = m.title;
		copy.icon = m.icon;
		return copy;
	}
}
