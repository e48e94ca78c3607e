/*
 * Defines the string constants for traffic-view info types and tells which of them count as
 * road-construction types.
 */
package direction.trafficstatusdataservice.data;

public class TrafficStatusInfoType {

    public static final String ROAD_STATUS_VIEW_DATA = "ROAD_STATUS_VIEW_DATA";
    public static final String EVENT_VIEW_DATA = "EVENT_VIEW_DATA";
    public static final String SERVICEAREA_STATUS_VIEW_DATA = "SERVICEAREA_STATUS_VIEW_DATA";
    public static final String TOLLGATE_STATUS_VIEW_DATA = "TOLLGATE_STATUS_VIEW_DATA";

    public static boolean isRoadConstructionType(String type) {
        // Only the service-area and tollgate types return true; road status and event types return
        // false, and a null type throws NullPointerException because it is the receiver of equals.
        return type.equals(SERVICEAREA_STATUS_VIEW_DATA)
                || type.equals(TOLLGATE_STATUS_VIEW_DATA);
    }

}
