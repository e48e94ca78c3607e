/*
 * Gathers what is known about one road's traffic: segment states, logged events, construction
 * statuses and two lists of view items, a main one and a separate Normal one. Lookups walk their
 * list in order and return the first match or null. Most getters replace a null list with an empty
 * one so callers can iterate without a null check. copyFrom pulls every list from another instance
 * through those getters, so both instances then share the same list objects.
 */
package direction.trafficstatusdataservice.data;

import direction.event.logEventInfo.data.Logeventinfo;
import direction.freewaypublic.roadevent.extendparam.data.ConstructionStatus;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.RoadConstructionType;
import direction.roadstate.data.RoadSegmentState;

import java.util.ArrayList;
import java.util.List;

public class TrafficStatusData {
    /**
     * Every list starts empty, but setters accept null; only the getters restore an empty list,
     * not the lookup methods that read the fields directly.
     */
    private List<RoadSegmentState> roadRoadParamStateList = new ArrayList<RoadSegmentState>();
    private List<Logeventinfo> roadEventList = new ArrayList<Logeventinfo>();
    private List<ConstructionStatus> constructionStatuslist = new ArrayList<ConstructionStatus>();
    private List<TrafficViewBaseData> roadTrafficViewDataList = new ArrayList<TrafficViewBaseData>();
    private List<TrafficViewBaseData> roadTrafficViewDataListNormal = new ArrayList<TrafficViewBaseData>();

    private String roadId;

    public TrafficStatusData() {
    }

    public TrafficStatusData(String roadId) {
        this.roadId = roadId;
    }

    public void setRoadTrafficViewDataList(
            List<TrafficViewBaseData> roadTrafficViewDataList) {
        this.roadTrafficViewDataList = roadTrafficViewDataList;
    }

    public List<TrafficViewBaseData> getRoadTrafficViewDataListNormal() {
        if (this.roadTrafficViewDataListNormal == null)
            this.roadTrafficViewDataListNormal = new ArrayList<TrafficViewBaseData>();
        return roadTrafficViewDataListNormal;
    }

    public void setRoadTrafficViewDataListNormal(
            List<TrafficViewBaseData> roadTrafficViewDataListNormal) {
        this.roadTrafficViewDataListNormal = roadTrafficViewDataListNormal;
    }

    /**
     * Reads the field directly, so it throws on a null main list, and it never searches the Normal
     * list; an item with a null infoId throws NullPointerException, and the first item matching
     * both id and type wins.
     */
    public TrafficViewBaseData getTrafficViewBaseDataById(String infoType,
                                                          String id) {
        for (TrafficViewBaseData data : roadTrafficViewDataList) {
            if (data.getInfoId().equals(id)
                    && data.getInfoType().equals(infoType))
                return data;
        }
        return null;
    }

    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public List<RoadSegmentState> getRoadRoadParamStateList() {
        if (this.roadRoadParamStateList == null)
            roadRoadParamStateList = new ArrayList<RoadSegmentState>();
        return this.roadRoadParamStateList;
    }

    public RoadSegmentState getRoadRoadParamStateById(String id) {
        // Calls id.equals, so a null id throws while states with a null id are simply skipped; a
        // null list also throws because the getter's guard is bypassed.
        for (RoadSegmentState state : this.roadRoadParamStateList) {
            if (id.equals(state.getId()))
                return state;
        }
        return null;
    }

    public void setRoadRoadParamStateList(
            List<RoadSegmentState> roadRoadParamStateList) {
        this.roadRoadParamStateList = roadRoadParamStateList;
    }

    public List<Logeventinfo> getRoadEventList() {
        if (this.roadEventList == null)
            this.roadEventList = new ArrayList<Logeventinfo>();
        return roadEventList;
    }

    public Logeventinfo getLogeventinfoById(String id) {
        for (Logeventinfo logeventinfo : this.roadEventList) {
            // Calls equals on each event's vcid, so an event with a null vcid throws, whereas a
            // null id just matches nothing.
            if (logeventinfo.getVcid().equals(id))
                return logeventinfo;
        }
        return null;
    }

    public void setRoadEventList(List<Logeventinfo> roadEventList) {
        this.roadEventList = roadEventList;
    }

    public List<ConstructionStatus> getConstructionStatuslist() {
        if (this.constructionStatuslist == null)
            constructionStatuslist = new ArrayList<ConstructionStatus>();
        return constructionStatuslist;
    }

    public void setConstructionStatuslist(
            List<ConstructionStatus> constructionStatuslist) {
        this.constructionStatuslist = constructionStatuslist;
    }

    public List<TrafficViewBaseData> getRoadTrafficViewDataList() {
        // Unlike the other getters, an empty list is also swapped for a new one, so items a caller
        // adds to a previously returned empty list are lost from this object on the next call.
        if (roadTrafficViewDataList == null
                || roadTrafficViewDataList.size() == 0)
            roadTrafficViewDataList = new ArrayList<TrafficViewBaseData>();
        return roadTrafficViewDataList;
    }

    public TrafficViewBaseData getTrafficRoadConstructionViewBaseData(
            String areaCode, RoadConstruction roadConstruction) {
        // The main list always wins: the Normal list is searched only when the main one has no
        // match, even if both hold an item for the same construction.
        TrafficViewBaseData viewData = findRoadConstructionViewBaseData(areaCode,
                roadConstruction, roadTrafficViewDataList);
        if (viewData == null)
            viewData = findRoadConstructionViewBaseData(areaCode,
                    roadConstruction, roadTrafficViewDataListNormal);
        return viewData;

    }

    // Service areas must also match the area code; other constructions match by id only.
    private TrafficViewBaseData findRoadConstructionViewBaseData(
            String areaCode, RoadConstruction roadConstruction,
            List<TrafficViewBaseData> roadTrafficViewDataList) {
        // With id "7" of the service-area type and areaCode "A", an item with infoId "7" but area
        // code "B" is skipped; for that type a null areaCode argument throws NullPointerException.
        for (TrafficViewBaseData data : roadTrafficViewDataList) {
            if (data.getInfoId().equals(roadConstruction.getId())
                    && (!roadConstruction.getTypeId().equals(
                    RoadConstructionType.ServiceArea) || areaCode
                    .equals(data.getAreaCode())))
                return data;
        }
        return null;
    }

    public void copyFrom(TrafficStatusData oneRoadTrafficStatusData) {
        // Only list references are copied, not elements, and roadId is not copied; since the
        // source's getters run, null lists in the source are replaced there too, and an empty main
        // view list is swapped for a new one.
        this.setRoadRoadParamStateList(oneRoadTrafficStatusData
                .getRoadRoadParamStateList());
        this.setRoadEventList(oneRoadTrafficStatusData.getRoadEventList());
        this.setConstructionStatuslist(oneRoadTrafficStatusData
                .getConstructionStatuslist());
        this.setRoadTrafficViewDataList(oneRoadTrafficStatusData
                .getRoadTrafficViewDataList());
        this.setRoadTrafficViewDataListNormal(oneRoadTrafficStatusData
                .getRoadTrafficViewDataListNormal());
    }

}
