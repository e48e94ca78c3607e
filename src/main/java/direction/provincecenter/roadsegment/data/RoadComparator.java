/*
 * Sorts road segments so that a higher favorite flag comes first, which puts favorited segments
 * ahead of the rest.
 */
package direction.provincecenter.roadsegment.data;

import java.util.Comparator;

/**
 * 根据线路是否收藏排序
 *
 */
public class RoadComparator implements Comparator<Roadsegment> {

	@Override
	public int compare(Roadsegment o1, Roadsegment o2) {
		// A larger flag sorts earlier: FAVORITE (1) before NO_FAVORITE (0), and equal flags tie at
		// 0.
		if(o1.getIsFavorited() < o2.getIsFavorited()) {
			return 1;
		}else if(o1.getIsFavorited() > o2.getIsFavorited()) {
			return -1;
		}
		return 0;
	}

}
