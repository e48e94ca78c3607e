/*
 * Part of the replacement for the app's server (FreewayPublicServer), which can't be had: the road
 * network read from the app's own bundled database, and the shortest path between toll gates over it.
 */
package stub.server;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Properties;

class RoadNetwork {

    /** Rows of the app's tables, keyed by table name; column names in upper case. */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    RoadNetwork(String dbPath) throws SQLException {
        try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + dbPath, new Properties());
                Statement s = c.createStatement()) {
            for (String table : new String[] { "ROADSEGMENT", "RoadNode", "ROAD_CONSTRUCTION", "VEHICLE_RESCUE_INFO",
                    "PUB_SYSTEM_CONFIG", "LOCAL_SPECIALTY", "LOCAL_SPECIALTY_SELL_INFO", "MEASURE_UNIT",
                    "ROAD_NODE_EXTEND_INFO", "ROAD_DETAIL_MAP_SCALE", "roadsegment_extends_param", "STAKECOORD", "eventtype" }) {
                tables.put(table, query(s, "SELECT * FROM " + table));
            }
        }
    }

    private static List<Map<String, Object>> query(Statement s, String sql) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (ResultSet rs = s.executeQuery(sql)) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnName(i).toUpperCase(), rs.getObject(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    List<Map<String, Object>> rows(String table) {
        return tables.get(table);
    }

    /** The rows of a table whose column equals the value. */
    List<Map<String, Object>> rows(String table, String column, Object value) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : tables.get(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(column)))) {
                result.add(row);
            }
        }
        return result;
    }

    Map<String, Object> road(String roadId) {
        List<Map<String, Object>> rows = rows("ROADSEGMENT", "VCID", roadId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    Map<String, Object> tollGate(String vcid) {
        for (Map<String, Object> node : rows("RoadNode", "VCID", vcid)) {
            if ("01".equals(node.get("VCNODETYPE"))) {
                return node;
            }
        }
        return null;
    }

    static double num(Object value) {
        return value == null ? 0 : Double.parseDouble(String.valueOf(value));
    }

    /** A RoadNode row as the app's RoadNode JSON. */
    static Map<String, Object> nodeJson(Map<String, Object> node) {
        return Json.obj("nodeId", node.get("VCID"), "nodeCode", node.get("VCCODE"), "nodeName", node.get("VCNAME"),
                "nodeRoadId", node.get("VCROADID"), "nodePassRoads", node.get("VCPASSROADS"),
                "nodePosition", num(node.get("FLTPOSITION")), "nodeTypeId", node.get("VCNODETYPE"),
                "districtID", node.get("VCDISTRICT"), "inUse", node.get("CHRINUSE"),
                "originalPosition", num(node.get("FLTPOSITION")), "originalPassRoads", node.get("VCPASSROADS"));
    }

    /** One stretch of a route on one road, from start to end stake in travel order. */
    static class Stretch {
        final String roadId;
        final double start;
        final double end;

        Stretch(String roadId, double start, double end) {
            this.roadId = roadId;
            this.start = start;
            this.end = end;
        }

        double length() {
            return Math.abs(end - start);
        }
    }

    /** The kilometres of a route. */
    static double length(List<Stretch> stretches) {
        double length = 0;
        for (Stretch s : stretches) {
            length += s.length();
        }
        return length;
    }

    private static class Vertex {
        final String roadId;
        final double position;
        final List<Object[]> edges = new ArrayList<>();
        double distance = Double.MAX_VALUE;
        Vertex previous;

        Vertex(String roadId, double position) {
            this.roadId = roadId;
            this.position = position;
        }
    }

    /**
     * Dijkstra over toll gates and interchanges: neighbours on a road are joined by their stake
     * distance, the points of one interchange by 0. Returns the stretches of the shortest route, or
     * null when either station is unknown or no route joins them.
     */
    List<Stretch> shortestPath(String src, String dst) {
        Map<String, Object> from = tollGate(src);
        Map<String, Object> to = tollGate(dst);
        if (from == null || to == null) {
            return null;
        }
        Map<String, Vertex> vertices = new HashMap<>();
        List<List<Vertex>> interchanges = new ArrayList<>();
        for (Map<String, Object> node : rows("RoadNode")) {
            Vertex v = vertex(vertices, (String) node.get("VCROADID"), num(node.get("FLTPOSITION")));
            if ("02".equals(node.get("VCNODETYPE")) && node.get("VCPASSROADS") != null) {
                List<Vertex> points = new ArrayList<>();
                points.add(v);
                for (String pass : ((String) node.get("VCPASSROADS")).split(";")) {
                    String[] p = pass.split("_");
                    points.add(vertex(vertices, p[0], Double.parseDouble(p[1])));
                }
                interchanges.add(points);
            }
        }
        Map<String, List<Vertex>> byRoad = new HashMap<>();
        for (Vertex v : vertices.values()) {
            byRoad.computeIfAbsent(v.roadId, k -> new ArrayList<>()).add(v);
        }
        for (List<Vertex> onRoad : byRoad.values()) {
            onRoad.sort(Comparator.comparingDouble(v -> v.position));
            for (int i = 1; i < onRoad.size(); i++) {
                join(onRoad.get(i - 1), onRoad.get(i), onRoad.get(i).position - onRoad.get(i - 1).position);
            }
        }
        for (List<Vertex> points : interchanges) {
            for (int i = 1; i < points.size(); i++) {
                join(points.get(0), points.get(i), 0);
            }
        }
        Vertex start = vertex(vertices, (String) from.get("VCROADID"), num(from.get("FLTPOSITION")));
        Vertex goal = vertex(vertices, (String) to.get("VCROADID"), num(to.get("FLTPOSITION")));
        if (start == goal) {
            return null;
        }
        start.distance = 0;
        PriorityQueue<Vertex> queue = new PriorityQueue<>(Comparator.comparingDouble((Vertex v) -> v.distance));
        queue.add(start);
        while (!queue.isEmpty()) {
            Vertex v = queue.poll();
            if (v == goal) {
                break;
            }
            for (Object[] edge : v.edges) {
                Vertex w = (Vertex) edge[0];
                double d = v.distance + (Double) edge[1];
                if (d < w.distance) {
                    queue.remove(w);
                    w.distance = d;
                    w.previous = v;
                    queue.add(w);
                }
            }
        }
        if (goal.previous == null) {
            return null;
        }
        List<Vertex> route = new ArrayList<>();
        for (Vertex v = goal; v != null; v = v.previous) {
            route.add(v);
        }
        Collections.reverse(route);
        List<Stretch> stretches = new ArrayList<>();
        int first = 0;
        for (int i = 1; i <= route.size(); i++) {
            if (i == route.size() || !route.get(i).roadId.equals(route.get(first).roadId)) {
                Stretch stretch = new Stretch(route.get(first).roadId, route.get(first).position, route.get(i - 1).position);
                if (stretch.length() > 0) {
                    stretches.add(stretch);
                }
                first = i;
            }
        }
        return stretches;
    }

    private static Vertex vertex(Map<String, Vertex> vertices, String roadId, double position) {
        return vertices.computeIfAbsent(roadId + "@" + position, k -> new Vertex(roadId, position));
    }

    private static void join(Vertex a, Vertex b, double weight) {
        a.edges.add(new Object[] { b, weight });
        b.edges.add(new Object[] { a, weight });
    }
}
