/*
 * Part of the replacement for the app's server: what only the server knows, kept here as its own
 * small data set on the app's roads and stakes: the current traffic states and events, the status
 * of toll gates and service areas, and the cameras with their pictures.
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class TrafficData {

    static final String EVENT = "EVENT_VIEW_DATA";
    static final String ROAD_STATUS = "ROAD_STATUS_VIEW_DATA";
    static final String SERVICE_AREA = "SERVICEAREA_STATUS_VIEW_DATA";
    static final String TOLL_GATE = "TOLLGATE_STATUS_VIEW_DATA";

    /** road, id, orientation, begin, end, levelId ("1"/"2" busy, "3"/"4" slow, "5" free) */
    private static final String[][] STATES = {
            { "0201", "S0201-1", "1", "12", "16.5", "1" },
            { "0201", "S0201-2", "2", "40", "42", "3" },
            { "0301", "S0301-1", "1", "745", "748", "2" } };

    /** road, vcid, orientation, begin, end, event type, description, hours to finish, picture */
    private static final String[][] EVENTS = {
            { "0201", "E0201-1", "1", "30.2", "30.6", "015", "两车追尾，占用第二车道", "2", "e0201a.png" },
            { "0201", "E0201-2", "2", "60", "63", "020", "路面维修，封闭超车道", "72", null },
            { "0301", "E0301-1", "2", "765", "770", "026", "秦岭隧道群因降雪交通管制", "12", "e0301a.png" } };

    /** Facilities not working normally: id, side ("1"/"2"; a toll gate's status holds for both) */
    private static final String[][] ABNORMAL = { { "1003", "1" }, { "SA03", "2" } };

    /** road, camera id, stake, side, pictures */
    private static final String[][] CAMERAS = {
            { "0201", "C0201-1", "10.5", "1", "2" },
            { "0201", "C0201-2", "45", "2", "2" },
            { "0201", "C0201-3", "70", "1", "0" },
            { "0301", "C0301-1", "750", "1", "2" },
            { "0301", "C0301-2", "790", "2", "2" },
            { "0401", "C0401-1", "30", "1", "2" } };

    private final RoadNetwork network;
    private final long startTime = System.currentTimeMillis();

    TrafficData(RoadNetwork network) {
        this.network = network;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    static String stake(double position) {
        return String.format("K%d+%03d", (int) position, Math.round((position - (int) position) * 1000));
    }

    private String direction(String roadId, String orientation) {
        Map<String, Object> road = network.road(roadId);
        return (String) road.get("1".equals(orientation) ? "VCUPDESP" : "VCDOWNDESP");
    }

    private static boolean inRange(double a, double b, double min, double max) {
        return Math.max(a, b) >= min && Math.min(a, b) <= max;
    }

    /** The road's data; with a stretch (min, max, orientation) only what lies on it. */
    Map<String, Object> statusData(String roadId, Double min, Double max, String orientation) {
        List<Object> states = new ArrayList<>();
        List<Object> events = new ArrayList<>();
        List<Object> statuses = new ArrayList<>();
        List<Object> views = new ArrayList<>();
        List<Object> normalViews = new ArrayList<>();
        for (String[] s : STATES) {
            double begin = Double.parseDouble(s[3]);
            double end = Double.parseDouble(s[4]);
            if (s[0].equals(roadId) && (min == null || inRange(begin, end, min, max) && s[2].equals(orientation))) {
                states.add(Json.obj("id", s[1], "roadId", s[0], "orientation", s[2], "beginPosition", begin,
                        "endPosition", end, "levelId", s[5], "extend1", null, "paramName", null, "time", startTime));
                if ("1".equals(s[5]) || "2".equals(s[5])) {
                    views.add(view(ROAD_STATUS, s[1], "交通拥堵", "1".equals(s[5]) ? "严重拥堵" : "拥堵", roadId, s[2],
                            begin, stake(begin) + "—" + stake(end), time(startTime + 3600000), null));
                }
            }
        }
        for (String[] e : EVENTS) {
            double begin = Double.parseDouble(e[3]);
            double end = Double.parseDouble(e[4]);
            if (e[0].equals(roadId) && (min == null || inRange(begin, end, min, max) && e[2].equals(orientation))) {
                String typeName = eventTypeName(e[5]);
                String alarmTime = time(startTime - 20 * 60000);
                String finishTime = time(startTime + Long.parseLong(e[7]) * 3600000);
                events.add(Json.obj("vcid", e[1], "vcroadsegmentid", e[0], "fltbeginposition", begin, "fltendposition", end,
                        "chrorientation", e[2], "vctype", e[5], "eventTypeDetailDesc", e[6], "chralarmsourcetype", "1",
                        "vcalarmsource", "道路巡查", "vcalarminfoid", e[1], "dtmalarmtime", alarmTime, "chrprocessstate", "1",
                        "dtmprocessdonetime", null, "dtmimpacttraffictimebegin", alarmTime, "dtmimpacttraffictimeend", finishTime,
                        "level", "2", "imgPath", e[8], "prvCenterConfirmTime", alarmTime, "prvCenterConfirmMemo", null));
                List<Object> pictures = new ArrayList<>();
                if (e[8] != null) {
                    pictures.add(Json.obj("picturePath", e[8], "infoType", "1"));
                }
                views.add(view(EVENT, e[1], typeName, e[6], roadId, e[2], begin, stake(begin) + "—" + stake(end), finishTime, pictures));
            }
        }
        for (Object[] f : facilities(roadId)) {
            double position = (Double) f[3];
            if (min != null && !(inRange(position, position, min, max) && (f[4].equals(orientation) || "TollGate".equals(f[1])))) {
                continue;
            }
            boolean normal = isNormal((String) f[0], (String) f[4]);
            statuses.add(Json.obj("constructionId", f[0], "type", f[1], "status", normal ? 0 : 1, "area", f[4]));
            Map<String, Object> view = view("TollGate".equals(f[1]) ? TOLL_GATE : SERVICE_AREA, (String) f[0], (String) f[2],
                    normal ? "正常运行" : "运行异常", roadId, (String) f[4], position, stake(position),
                    normal ? null : time(startTime + 2 * 3600000), null);
            (normal ? normalViews : views).add(view);
        }
        return Json.obj("roadId", roadId, "roadRoadParamStateList", states, "roadEventList", events,
                "constructionStatuslist", statuses, "roadTrafficViewDataList", views, "roadTrafficViewDataListNormal", normalViews);
    }

    /** Every road's data that has something to show. */
    List<Object> allStatusData() {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> road : network.rows("ROADSEGMENT", "ROAD_TYPE", "0")) {
            all.add(statusData((String) road.get("VCID"), null, null, null));
        }
        return all;
    }

    private Map<String, Object> view(String type, String id, String title, String titleSub, String roadId, String area,
            double position, String positionDetail, String expectFinishTime, List<Object> pictures) {
        return Json.obj("infoId", id, "infoType", type, "infoTitle", title, "infoTitleSub", titleSub,
                "positionDetail", positionDetail, "area", direction(roadId, area), "positionDescription", near(roadId, position),
                "expectFinishTime", expectFinishTime, "collectTime", time(startTime - 10 * 60000), "areaCode", area,
                "roadId", roadId, "position", position, "offlineData", false, "viewDetailDataList", null, "picPathList", pictures);
    }

    /** Toll gates (one status for both sides) and service areas per side: id, type, name, stake, side. */
    private List<Object[]> facilities(String roadId) {
        List<Object[]> result = new ArrayList<>();
        for (Map<String, Object> node : network.rows("RoadNode", "VCROADID", roadId)) {
            if ("01".equals(node.get("VCNODETYPE"))) {
                result.add(new Object[] { node.get("VCID"), "TollGate", node.get("VCNAME") + "收费站",
                        RoadNetwork.num(node.get("FLTPOSITION")), "1" });
            }
        }
        for (Map<String, Object> sa : network.rows("ROAD_CONSTRUCTION", "ROAD_ID", roadId)) {
            double middle = (RoadNetwork.num(sa.get("MIN_POSITION")) + RoadNetwork.num(sa.get("MAX_POSITION"))) / 2;
            for (String side : new String[] { "1", "2" }) {
                if (side.equals(sa.get("AREA")) || "3".equals(sa.get("AREA"))) {
                    result.add(new Object[] { sa.get("ID"), "ServiceArea", sa.get("NAME"), middle, side });
                }
            }
        }
        return result;
    }

    private static boolean isNormal(String id, String side) {
        for (String[] a : ABNORMAL) {
            if (a[0].equals(id) && (a[1].equals(side) || !id.startsWith("SA"))) {
                return false;
            }
        }
        return true;
    }

    /** "X附近": the nearest toll gate or service area. */
    private String near(String roadId, double position) {
        String name = null;
        double best = Double.MAX_VALUE;
        for (Object[] f : facilities(roadId)) {
            double d = Math.abs((Double) f[3] - position);
            if (d < best) {
                best = d;
                name = (String) f[2];
            }
        }
        return name == null ? "" : name + "附近";
    }

    private String eventTypeName(String code) {
        List<Map<String, Object>> rows = network.rows("eventtype", "ID", code);
        return rows.isEmpty() ? "交通事件" : (String) rows.get(0).get("NAME");
    }

    /** The extra label/value rows of an item of the road state lists. */
    List<Object> detailRows(Map<String, Object> item) {
        List<Object> rows = new ArrayList<>();
        String type = String.valueOf(item.get("infoType"));
        String id = String.valueOf(item.get("infoId"));
        if (EVENT.equals(type)) {
            for (String[] e : EVENTS) {
                if (e[1].equals(id)) {
                    double length = Math.abs(Double.parseDouble(e[4]) - Double.parseDouble(e[3]));
                    rows.add(row("事件类型：", eventTypeName(e[5])));
                    rows.add(row("影响范围：", String.format("%.1f公里", length)));
                    rows.add(row("处理状态：", "正在处理"));
                }
            }
        } else if (ROAD_STATUS.equals(type)) {
            for (String[] s : STATES) {
                if (s[1].equals(id)) {
                    double length = Math.abs(Double.parseDouble(s[4]) - Double.parseDouble(s[3]));
                    rows.add(row("拥堵长度：", String.format("%.1f公里", length)));
                    rows.add(row("平均车速：", ("1".equals(s[5]) ? 10 : 20) + "公里/小时"));
                }
            }
        } else if (TOLL_GATE.equals(type) || SERVICE_AREA.equals(type)) {
            rows.add(row("运行状态：", isNormal(id, String.valueOf(item.get("areaCode"))) ? "正常" : "异常"));
            if (SERVICE_AREA.equals(type)) {
                rows.add(row("服务设施：", "加油站、餐厅、超市、卫生间"));
            }
        }
        return rows;
    }

    static Map<String, Object> row(String name, String value) {
        return Json.obj("paramName", name, "paramValue", value);
    }

    /** Status rows of a toll gate or service area side, as the "latest" calls answer them. */
    List<Object> statusRows(String id, String side) {
        List<Object> rows = new ArrayList<>();
        rows.add(row("运行状态：", isNormal(id, side) ? "正常" : "异常"));
        rows.add(row("更新时间：", time(startTime)));
        return rows;
    }

    List<Object> tollGateStatuses(String roadId) {
        List<Object> result = new ArrayList<>();
        for (Object[] f : facilities(roadId)) {
            if ("TollGate".equals(f[1])) {
                result.add(Json.obj("constructionId", f[0], "type", f[1], "status", isNormal((String) f[0], "1") ? 0 : 1, "area", f[4]));
            }
        }
        return result;
    }

    // ---- cameras and pictures

    List<Object> cameras(String roadId) {
        List<Object> result = new ArrayList<>();
        for (String[] c : CAMERAS) {
            if (c[0].equals(roadId)) {
                result.add(Json.obj("vcdeviceid", c[1], "vcdevicecode", c[1], "vctypeid", "01", "numstakenum", c[2],
                        "chrarea", c[3], "numreferdistance", "0", "vcspecification", "球机", "chrinuse", "1",
                        "name", stake(Double.parseDouble(c[2])) + "摄像机", "roadId", c[0],
                        "hasPicture", String.valueOf(!"0".equals(c[4]))));
            }
        }
        return result;
    }

    /** The road's pictures in camera order, then by time; ids limits it to those cameras. */
    List<String[]> pictures(String roadId, List<String> ids) {
        List<String[]> result = new ArrayList<>();
        for (String[] c : CAMERAS) {
            if (c[0].equals(roadId) && (ids == null || ids.contains(c[1]))) {
                int count = Integer.parseInt(c[4]);
                for (int i = 1; i <= count; i++) {
                    // picture id, camera id, capture time, stake, side, image file
                    result.add(new String[] { c[1] + "-" + i, c[1], time(startTime - (count - i + 1) * 5 * 60000), c[2], c[3],
                            "camera_" + i + ".png" });
                }
            }
        }
        return result;
    }
}
