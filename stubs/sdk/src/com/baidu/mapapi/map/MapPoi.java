/*
 * Stand-in for the Baidu map SDK: a point of interest on the base map (this map has none).
 */
package com.baidu.mapapi.map;

/**
 * No name, position or uid getters, unlike the Baidu SDK's MapPoi.
 */
public final class MapPoi {
}
