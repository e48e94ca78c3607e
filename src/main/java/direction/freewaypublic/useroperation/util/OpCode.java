/*
 * Identifies the screens whose use is logged, each by a code string and a description.
 * createOpCode maps a code back to its constant. Codes 11 and 12 are road-segment screens listed
 * under the road-network group.
 */
package direction.freewaypublic.useroperation.util;

/**
 * 用户操作日志记录的编号格式
 */
public enum OpCode {
    //路网
    ROAD_NET_STATE("1", "路网路况列表面板"),
    //路段详情
    ROAD_EVENT_LIST("11", "路段事件列表面板"),
    ROAD_EVENT_DETAIL("12", "路段事件详情面板"),
    //收费
    FEE_QUERY("2", "费率查询面板"),
    //业务
    VEHICLE_RESCUE("3", "车辆救援面板"),
    MORE("4", "更多") ;

    /**
     * Enum constants are single shared instances, so setCode changes the code app-wide and also
     * what createOpCode matches.
     */
    private String code ;
    private String codeDesc ;

    public String getCode() {
        return code ;
    }
    public void setCode(String code) {
        this.code = code ;
    }
    public String getCodeDesc() {
        return codeDesc  ;
    }
    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc ;
    }

    private OpCode(String code, String codeDesc) {
        this.code = code  ;
        this.codeDesc = codeDesc  ;
    }

    /**
     * Exact string comparison in declaration order: "12" gives ROAD_EVENT_DETAIL, an unknown code
     * such as "5" gives null, and a null argument throws NullPointerException because equals is
     * called on it.
     */
    public static  OpCode  createOpCode(String code){
        OpCode op = null ;
        op = code.equals( ROAD_NET_STATE.getCode())?ROAD_NET_STATE:
                code.equals(ROAD_EVENT_LIST.getCode())?ROAD_EVENT_LIST:
                        code.equals(ROAD_EVENT_DETAIL.getCode())?ROAD_EVENT_DETAIL:
                                code.equals(FEE_QUERY.getCode())?FEE_QUERY:
                                        code.equals(VEHICLE_RESCUE.getCode())?VEHICLE_RESCUE:
                                                code.equals(MORE.getCode())?MORE:null ;
        return op  ;
    }
}
