// Stand-in for the Baidu map SDK, which can't be had here: the description an overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay build();
}
