// Stand-in for the Baidu map search SDK, which can't be had here: a named place.
package com.baidu.mapapi.search.core;

public class PoiInfo {
	public String name;
	public String address;
}
