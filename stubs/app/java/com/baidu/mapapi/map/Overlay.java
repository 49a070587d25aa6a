// Stand-in for the Baidu map SDK, which can't be had here: something added to the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
