package com.baidu;

/**
 * A photo's place on the map. dw and tjdw only declare an array of it and call no member.
 */
public class LocationOfPhoto {
}
