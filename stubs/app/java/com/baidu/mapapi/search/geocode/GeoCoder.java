// Stand-in for the Baidu map search SDK, which can't be had here: no geocoding server is reached,
// so it answers from what it is given. A reverse lookup names the point by its coordinates, as one
// place in the city "本市"; a lookup of an address finds the point whose latitude and longitude are
// the first two numbers written in it (as in the names the reverse lookup gives), and nothing
// otherwise. Answers come later, from the main thread's queue, unless the coder was destroyed.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeoCoder {
	private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult r = new ReverseGeoCodeResult();
		LatLng p = option.location;
		if (p == null) {
			r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			r.location = p;
			r.address = String.format(Locale.US, "纬度%.6f,经度%.6f", p.latitude, p.longitude);
			r.detail = new ReverseGeoCodeResult.AddressComponent();
			r.detail.city = "本市";
			PoiInfo poi = new PoiInfo();
			poi.name = r.address;
			poi.address = "";
			poi.location = p;
			r.poiList = new ArrayList<PoiInfo>();
			r.poiList.add(poi);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetReverseGeoCodeResult(r);
			}
		});
		return true;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult r = new GeoCodeResult();
		Matcher m = NUMBER.matcher(option.address == null ? "" : option.address);
		if (m.find()) {
			double lat = Double.parseDouble(m.group());
			if (m.find()) {
				r.location = new LatLng(lat, Double.parseDouble(m.group()));
				r.address = option.address;
			}
		}
		if (r.location == null)
			r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetGeoCodeResult(r);
			}
		});
		return true;
	}

	/** Releases the coder: answers still queued reach no listener. */
	public void destroy() {
		listener = null;
	}
}
