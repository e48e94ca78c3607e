/*
 * Builds display text for one road segment: its name, the road it belongs to, its direction, its
 * length and lists of the toll gates and service areas along it. The constructor reads the id and
 * splits the direction into its two end places once, and the list methods reuse those ends. Each
 * list is fetched through RoadConstructionUtils, sorted by minimum position and stripped of
 * adjacent duplicates. getBelongName runs a RoadsegmentDao lookup on every call.
 */
package direction.freewaypublic.roadevent;

import direction.provincecenter.roadsegment.dao.RoadsegmentDao;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.RoadConstructionParam;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.provincecenter.roadsegment.util.RoadConstructionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 路的基本信息数据
 */
public class RoadInfoData {
    /**
     * Separator placed between the name and the description and between list entries. Its length
     * is also used to remove the final separator.
     */
    public final String CRLF = "\r\n";
    private String roadId;
    private String fromPlace;
    private String toPlace;
    private Roadsegment roadsegment;
    
    /**
     * Requires a non-null segment with non-null descriptions and positions, because the
     * constructor calls getDESP straight away.
     */
    public RoadInfoData(Roadsegment roadsegment) {
        this.roadsegment = roadsegment;
        
        this.roadId = roadsegment.getId();
        // getDESP turns every "→" into "—", so this split separates the two end places. For "A→B",
        // fromPlace is "A" and toPlace is "B".
        String[] placeList = this.getDESP().split("—");
        this.fromPlace = placeList[0];
        // With no dash, both ends are the whole description, so fromPlace and toPlace are equal.
        this.toPlace = placeList[0];
        if (placeList.length > 1)
            this.toPlace = placeList[1];
    }
    
    public String getName() {
        return this.roadsegment.getName();
    }
    
    /**
     * Uses the parent road's name, id and up description when the parent id is non-empty and the
     * lookup finds it. Otherwise it uses this segment's own.
     */
    public String getBelongName() {
        String belong = this.formatBelongName(roadsegment);
        String parentRoadId = roadsegment.getParentRoadId();
        if (parentRoadId != null && parentRoadId.length() > 0) {
            Roadsegment parentRoad = new RoadsegmentDao().getRoadById(parentRoadId);
            if (parentRoad != null)
                belong = this.formatBelongName(parentRoad);
        }
        return belong;
    }
    
    /**
     * 拼接路名、编号和上行方向描述
     * @param roadsegment
     * @return 路名编号加换行加上行描述
     */
    private String formatBelongName(Roadsegment roadsegment) {
        // Name and id are joined with no separator. For example, name "Ring", id "G4" and up
        // description "A→B" give "RingG4", a line break, then "A—B". This always uses the up
        // description, whatever the segment's direction.
        String belong = roadsegment.getName() + roadsegment.getId();
        String desp = roadsegment.getUpDesp().replace("→", "—");
        return belong + CRLF + desp;
    }
    
    /**
     * For example, up "A→B", down "B→A", start 30 and end 10 give "B—A". Equal positions keep the
     * up description.
     */
    public String getDESP() {
        String DESP = roadsegment.getUpDesp();
        // The down description is used when the start position is greater than the end position,
        // so the text follows the segment's direction.
        if (roadsegment.getStartPosition().compareTo(roadsegment.getEndPosition()) > 0) {
            DESP = roadsegment.getDownDesp();
        }
        return DESP.replace("→", "—");
    }
    
    public String getLength() {
        // The absolute difference makes the length positive for reversed segments. Start 30 and
        // end 10 give "20".
        return roadsegment.getEndPosition().subtract(roadsegment.getStartPosition()).abs().toString();
    }
    
    public String getTollGate() {
        return this.getConstructInfo("TollGate");
    }
    
    public String getServiceArea() {
        return this.getConstructInfo("ServiceArea");
    }
    
    /**
     * 获得相关路构造设施信息
     * @param constructType "TollGate", "ServiceArea"
     */
    private String getConstructInfo(String constructType) {
        StringBuffer buff = new StringBuffer();
        // Fetched again on every call and sorted in place, so the list that comes back must be
        // modifiable.
        List<RoadConstruction> raodConstructList = RoadConstructionUtils.getConstructionList(this.roadId, constructType);
        // Sorts by ascending minimum position before deduplication, because removeEqualConstruct
        // compares each entry only with the last one it kept.
        Collections.sort(raodConstructList, new Comparator<RoadConstruction>() {
            @Override
            public int compare(RoadConstruction lhs, RoadConstruction rhs) {
                // Entries with equal minimum positions compare as 0, and Collections.sort is
                // stable, so those entries keep the order in which they were fetched.
                return Double.compare(lhs.getMinPosition(), rhs.getMinPosition());
            }
        });
        raodConstructList = removeEqualConstruct(raodConstructList);
        // An empty result, including one where every entry was a duplicate, gives the fixed "no
        // information" text instead of a count.
        if (raodConstructList.size() == 0) {
            buff.append("暂时没有相关信息！");
        } else {
            // For two gates on an A—B segment the header reads "2个，从A至B依次是：", then a line break,
            // and then each name on its own line.
            buff.append(raodConstructList.size());
            buff.append("个，从");
            buff.append(fromPlace);
            buff.append("至");
            buff.append(toPlace);
            buff.append("依次是：");
            buff.append(CRLF);
            for (RoadConstruction roadConstruction : raodConstructList) {
                buff.append(roadConstruction.getName());
                // Only toll gates get the "Point" parameter in parentheses, and only when that
                // parameter exists.
                if (constructType.equals("TollGate")) {
                    RoadConstructionParam constructionParam = roadConstruction.getParamsObjByName("Point");
                    if (constructionParam != null)
                        buff.append(" (" + constructionParam.getParamValue() + ")");
                }
                buff.append(CRLF);
            }
            // Removes the separator added after the last entry, so the text ends with that entry's
            // name.
            if (buff.length() > 1)
                buff.delete(buff.length() - CRLF.length(), buff.length());
        }
        return buff.toString();
    }
    
    /**
     * 剔除从原始的收费站列表中剔除重复的收费站
     * @param constructList 原收费站列表，已排序
     */
    private List<RoadConstruction> removeEqualConstruct(List<RoadConstruction> constructList) {
        // Builds a new list instead of removing entries in place, and an empty input gives an
        // empty list.
        List<RoadConstruction> newList = new ArrayList<RoadConstruction>();
        if (constructList.size() >= 1) {
            RoadConstruction lastConstruct = constructList.get(0);
            RoadConstruction newConstruct;
            newList.add(lastConstruct);
            for (int i = 1; i < constructList.size(); i ++) {
                newConstruct = constructList.get(i);
                // An entry is dropped only when both its name and its minimum position equal the
                // last kept entry. Equal entries separated by a different one in the sorted order
                // both stay.
                if (!newConstruct.getName().equals(lastConstruct.getName()) || newConstruct.getMinPosition() != lastConstruct.getMinPosition()) {
                    newList.add(newConstruct);
                    // Only kept entries become the reference, so a run of three equal entries
                    // collapses to one.
                    lastConstruct = newConstruct;
                }
            }
        }
        return newList;
    }
}
