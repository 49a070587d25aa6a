// Stand-in for the Baidu map SDK, which can't be had here: the plain map shows no points of
// interest.
package com.baidu.mapapi.map;

public class MapPoi {
}
