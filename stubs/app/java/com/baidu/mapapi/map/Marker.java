// Stand-in for the Baidu map SDK, which can't be had here: a marker at a point, with an optional
// title.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	LatLng position;
	String title;
	BitmapDescriptor icon;

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
