/*
 * Lets tests outside the map package read the points of the visible open lines drawn in one
 * colour.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** The lines that the map stand-in shows, read for tests outside its package. */
public final class ShownLines {

	private ShownLines() {
	}

	/** The points of each visible line drawn in the RGB colour, oldest first. */
	public static List<List<LatLng>> inColour(BaiduMap map, int rgb) {
		List<List<LatLng>> lines = new ArrayList<List<LatLng>>();
		for (Overlay overlay : map.getOverlays()) {
			// Closed shapes are skipped and the alpha byte is masked off, so a colour of
			// 0xFFFF0000 matches rgb 0xFF0000.
			if (overlay instanceof Shape && overlay.visible && !((Shape) overlay).closed
					&& (((Shape) overlay).color & 0xFFFFFF) == rgb) {
				lines.add(((Shape) overlay).points);
			}
		}
		return lines;
	}
}
