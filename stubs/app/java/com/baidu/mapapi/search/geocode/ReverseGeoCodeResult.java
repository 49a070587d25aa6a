// Stand-in for the Baidu map search SDK, which can't be had here.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	LatLng location;
	String address;
	List<PoiInfo> poiList;
	AddressComponent detail;

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}

	public AddressComponent getAddressDetail() {
		return detail;
	}

	/**
	 * Only city; Baidu's class also has province, district and street.
	 */
	public static class AddressComponent {
		public String city;
	}
}
