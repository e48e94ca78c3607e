/*
 * Orders road facilities by ascending minPosition, so sorted lists follow the road from low to
 * high position.
 */
package direction.provincecenter.roadsegment.data;

import java.util.Comparator;

public class RoadConstructionComparator implements Comparator<RoadConstruction> {

  @Override
  public int compare(RoadConstruction o1, RoadConstruction o2) {
    // Equal positions return 0; a NaN position fails both tests and also returns 0.
    if (o1.getMinPosition() < o2.getMinPosition()) {
      return -1;
    } else if (o1.getMinPosition() > o2.getMinPosition()) {
      return 1;
    }

    return 0;
  }
}
