/*
 * Replacement for the app's server (FreewayPublicServer), which can't be had: the called endpoints
 * only, answered from the app's own road network (its bundled database) and the server's own small
 * data set (TrafficData), with an in-memory store for what the app posts.
 *
 * Start: bash stubs/server/run.sh [port]   (port 8088 by default; -DappVersionCode, -DminUsableVersionCode
 * and -DdbVersion set the versions announced for the app update and the database package.)
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public class FreewayServer {

    public static final String CONTEXT = "/FreewayPublicServer";
    /**
     * Every REST URL is this prefix, then the operation name, then its path arguments, e.g. REST +
     * "feeQuery/12/34".
     */
    private static final String REST = CONTEXT + "/services/rest/";
    /**
     * Names both the bundled database under src/main/assets and its download path under
     * ClientUpdate.
     */
    private static final String DB_NAME = "freeway_public_sqlite.db";
    /** Passenger classes 1-5, then lorries 6-10: yuan per km */
    private static final double[] RATES = { 0.45, 0.9, 1.35, 1.8, 2.25, 0.5, 0.95, 1.4, 1.85, 2.3 };
    /**
     * Distance covered per hour in every time estimate: a route of length 150 takes 150 / 100 * 60
     * = 90 minutes.
     */
    private static final double SPEED = 100;

    private final HttpServer http;
    private final RoadNetwork network;
    private final TrafficData traffic;
    private final File dbFile;
    private final File dataDir;
    /**
     * Filled only by fillStores during construction, before the HTTP server starts, and afterwards
     * only looked up; handler threads share the CrudStores, whose methods synchronise themselves.
     */
    private final Map<String, CrudStore> stores = new HashMap<>();
    /**
     * Volatile because the setters may run on another thread than the pooled handler threads that
     * read these values; without the system properties both app versions default to 1.
     */
    private volatile int appVersionCode = Integer.getInteger("appVersionCode", 1);
    private volatile int minUsableVersionCode = Integer.getInteger("minUsableVersionCode", 1);
    /**
     * Set in the constructor from -DdbVersion, else from the bundled database's own
     * clientDBVersion, so by default dbPackage sends the bundled file unchanged.
     */
    private volatile int dbVersion;

    /**
     * The order matters: traffic is built from network, setDbVersion writes into the systemconfig
     * store that fillStores creates, and the server starts last so no request meets a half-built
     * instance. A port of 0 binds a free port, which getPort then reports.
     */
    public FreewayServer(int port, File dbFile, File dataDir) throws Exception {
        this.dbFile = dbFile;
        this.dataDir = dataDir;
        network = new RoadNetwork(dbFile.getPath());
        traffic = new TrafficData(network);
        fillStores();
        // The bundled clientDBVersion must be an integer; otherwise parseInt throws and no server
        // is built.
        setDbVersion(Integer.getInteger("dbVersion", Integer.parseInt(clientDBVersion())));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // A cached pool runs each exchange on its own thread, so requests overlap and reach the
        // stores concurrently.
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext(CONTEXT, this::handle);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        // Both paths are relative to the working directory, so main expects to run from the
        // project root.
        FreewayServer server = new FreewayServer(port, new File("src/main/assets/" + DB_NAME), new File("stubs/server/data"));
        System.out.println("FreewayPublicServer replacement on http://127.0.0.1:" + server.getPort() + CONTEXT + "/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The app version that update_android.xml announces, and the lowest one still usable. */
    public void setAppVersion(int versionCode, int minUsableVersionCode) {
        this.appVersionCode = versionCode;
        this.minUsableVersionCode = minUsableVersionCode;
    }

    /** The database package version; above the bundled one, the package adds the road 0501. */
    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
        // The app also reads the version through the systemconfig resource, so the stored record
        // is edited in place; GET systemconfig/clientDBVersion then returns the new value as a
        // string.
        stores.get("systemconfig").get("clientDBVersion").put("paramValue", String.valueOf(dbVersion));
    }

    /** What the app has stored in a resource, e.g. "feedback" or "logUserOperation". */
    public List<Map<String, Object>> records(String resource) {
        // search(null) applies no filter, so this is every record in insertion order; a name that
        // fillStores did not create gives a NullPointerException.
        return stores.get(resource).search(null);
    }

    private String clientDBVersion() {
        // Read from the bundled database on each call, so dbPackage compares against the file it
        // would copy; if no row comes back, get(0) throws IndexOutOfBoundsException.
        return (String) network.rows("PUB_SYSTEM_CONFIG", "ID", "clientDBVersion").get(0).get("PARAM_VALUE");
    }

    /**
     * Loads each table into a store under the property names the app's JSON uses, then adds empty
     * stores for what the app posts. A record whose key repeats replaces the earlier one but keeps
     * its place in the order.
     */
    private void fillStores() {
        store("employee", "id", Arrays.asList(
                Json.obj("id", "1", "name", "张伟", "sex", "1", "birthday", "1985-03-12", "address", "西安市雁塔区"),
                Json.obj("id", "2", "name", "李娜", "sex", "0", "birthday", "1990-07-01", "address", "咸阳市秦都区")));
        List<Object> units = new ArrayList<>();
        for (Map<String, Object> r : network.rows("MEASURE_UNIT")) {
            units.add(Json.obj("id", r.get("ID"), "code", r.get("CODE"), "name", r.get("NAME")));
        }
        store("measureUnit", "id", units);
        List<Object> specialties = new ArrayList<>();
        for (Map<String, Object> r : network.rows("LOCAL_SPECIALTY")) {
            // imagePath is the lower-cased id plus .png, so id "A7" gives "a7.png".
            specialties.add(Json.obj("id", r.get("ID"), "name", r.get("NAME"), "introduction", r.get("INTRODUCTION"),
                    "imagePath", String.valueOf(r.get("ID")).toLowerCase() + ".png"));
        }
        store("localSpecialty", "id", specialties);
        List<Object> sellInfos = new ArrayList<>();
        for (Map<String, Object> r : network.rows("LOCAL_SPECIALTY_SELL_INFO")) {
            // unitDesc stays null in the store; withUnit fills it from measureUnit whenever a sell
            // info is returned.
            sellInfos.add(Json.obj("id", r.get("ID"), "localspecialty", r.get("LOCALSPECIALTY"), "sellplace", r.get("SELLPLACE"),
                    "price", r.get("PRICE"), "unit", r.get("UNIT"), "unitDesc", null));
        }
        store("localSpecialtySellInfo", "id", sellInfos);
        List<Object> extendInfos = new ArrayList<>();
        for (Map<String, Object> r : network.rows("ROAD_NODE_EXTEND_INFO")) {
            extendInfos.add(Json.obj("nodeId", r.get("NODE_ID"), "offsetPosition", RoadNetwork.num(r.get("OFFSET_POSITION")),
                    "offsetPassroadsPosition", r.get("OFFSET_PASSROADS_POSITION"), "stakecoordId", r.get("STAKECOORD_ID")));
        }
        store("roadNodeExtendInfo", "nodeId", extendInfos);
        List<Object> scales = new ArrayList<>();
        for (Map<String, Object> r : network.rows("ROAD_DETAIL_MAP_SCALE")) {
            scales.add(Json.obj("roadId", r.get("ROAD_ID"), "scaleLenth", r.get("SCALE_LENTH")));
        }
        store("roadDetailMapScale", "roadId", scales);
        List<Object> params = new ArrayList<>();
        for (Map<String, Object> r : network.rows("roadsegment_extends_param")) {
            params.add(Json.obj("roadsegmentId", r.get("ROADSEGMENY_ID"), "paramName", r.get("PARAM_NAME"), "paramValue", r.get("PARAM_VALUE")));
        }
        // Keyed by roadsegmentId and paramName joined with a space, so one road segment holds one
        // record per parameter, and put never invents an id for these records.
        store(new CrudStore("roadsegmentId", "paramName"), "roadsegmentExtendsParam", params);
        List<Object> configs = new ArrayList<>();
        for (Map<String, Object> r : network.rows("PUB_SYSTEM_CONFIG")) {
            configs.add(Json.obj("id", r.get("ID"), "paramName", r.get("PARAM_NAME"), "paramValue", r.get("PARAM_VALUE"),
                    "description", r.get("DESCRIPTION")));
        }
        store("systemconfig", "id", configs);
        store("feedback", "feedbackId", new ArrayList<>());
        store("logUserOperation", "id", new ArrayList<>());
        store("logAppError", "id", new ArrayList<>());
    }

    private void store(String resource, String idProperty, List<?> records) {
        store(new CrudStore(idProperty), resource, records);
    }

    /**
     * put stores a copy of each record and gives a UUID to one whose single id property is missing
     * or empty.
     */
    private void store(CrudStore store, String resource, List<?> records) {
        for (Object record : records) {
            store.put(record);
        }
        stores.put(resource, store);
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The raw path is split before decoding, so an encoded slash (%2F) inside an argument
            // stays part of that argument.
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith(REST)) {
                List<String> segments = new ArrayList<>();
                // String.split drops trailing empty strings, so a trailing slash adds no argument;
                // the first segment is the operation name, the rest its arguments.
                for (String s : path.substring(REST.length()).split("/")) {
                    segments.add(URLDecoder.decode(s, "UTF-8"));
                }
                // The body is parsed for every REST call, GET included, and rest receives the
                // parsed JSON value.
                Object body = Json.read(readAll(exchange.getRequestBody()));
                Object result = rest(exchange.getRequestMethod(), segments.get(0), segments.subList(1, segments.size()), body);
                // Compared by identity with the sentinel, so a null result is still sent as JSON
                // null with status 200.
                if (result == NOT_FOUND) {
                    send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                } else {
                    send(exchange, 200, "application/json;charset=UTF-8", Json.write(result));
                }
            } else if (path.equals(CONTEXT + "/ClientUpdate/update_android.xml")) {
                send(exchange, 200, "text/xml;charset=UTF-8", updateXml(exchange).getBytes("UTF-8"));
            } else if (path.equals(CONTEXT + "/ClientUpdate/" + apkName())) {
                send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File(dataDir, "FreewayPublic.apk").toPath()));
            } else if (path.equals(CONTEXT + "/ClientUpdate/" + DB_NAME)) {
                send(exchange, 200, "application/octet-stream", dbPackage());
            } else if (path.equals(CONTEXT + "/pictureDownload")) {
                String query = exchange.getRequestURI().getRawQuery();
                // A raw query "pictureName=x.png" names data/pictures/x.png; the query is not
                // URL-decoded and only a leading pictureName= is removed.
                File picture = new File(new File(dataDir, "pictures"), query == null ? "" : query.replaceFirst("^pictureName=", ""));
                // Only a regular file lying directly in data/pictures is sent; a name with a
                // subfolder has another parent and gets 404.
                if (picture.isFile() && picture.getParentFile().equals(new File(dataDir, "pictures"))) {
                    send(exchange, 200, "image/png", Files.readAllBytes(picture.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "no such picture".getBytes("UTF-8"));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            // The app shows the text between the first and second ':' of the last <pre> block.
            String html = "<html><body><h1>HTTP Status 500</h1><pre>" + e.getClass().getName() + ": " + e.getMessage()
                    + "\n\tat " + FreewayServer.class.getName() + "</pre></body></html>";
            // Every exception from routing or a REST operation ends here; e.g. an unknown road in
            // getTrafficStateDataByRoadId yields a pre block holding java.lang.RuntimeException, a
            // colon and the message, then a tab-indented at line naming this class.
            send(exchange, 500, "text/html;charset=UTF-8", html.getBytes("UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The exact length is declared; for an empty body HttpServer reads 0 as an unknown length
        // and uses chunked encoding, which still ends when the stream closes.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String apkName() {
        return "FreewayPublic_" + versionName() + ".apk";
    }

    private String versionName() {
        // appVersionCode 3 gives "1.2" and the file name FreewayPublic_1.2.apk; the default 1
        // gives "1.0".
        return "1." + (appVersionCode - 1);
    }

    private String updateXml(HttpExchange exchange) {
        // Built from the request's Host header, so the download URL points at whatever host and
        // port the client used to reach this server.
        String webRoot = "http://" + exchange.getRequestHeaders().getFirst("Host") + CONTEXT;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n  <versionCode>" + appVersionCode + "</versionCode>\n"
                + "  <versionName>" + versionName() + "</versionName>\n  <minUsableClientVersionCode>" + minUsableVersionCode
                + "</minUsableClientVersionCode>\n  <url>" + webRoot + "/ClientUpdate/" + apkName() + "</url>\n</update>\n";
    }

    /** The bundled database, or at a newer version a copy that carries it and adds the road 0501. */
    private byte[] dbPackage() throws Exception {
        // The versions are compared as strings, so any dbVersion other than the bundled value, a
        // lower one included, takes the modified copy.
        if (String.valueOf(dbVersion).equals(clientDBVersion())) {
            return Files.readAllBytes(dbFile.toPath());
        }
        // The bundled file is never written; each request makes, changes and deletes its own
        // temporary copy, so concurrent downloads share no file.
        File copy = File.createTempFile("freeway_public_sqlite", ".db");
        try {
            Files.copy(dbFile.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + copy.getPath(), new Properties());
                    PreparedStatement version = c.prepareStatement("UPDATE PUB_SYSTEM_CONFIG SET PARAM_VALUE=? WHERE ID='clientDBVersion'");
                    Statement s = c.createStatement()) {
                // The copy's clientDBVersion becomes dbVersion, matching what the systemconfig
                // resource reports.
                version.setString(1, String.valueOf(dbVersion));
                version.executeUpdate();
                s.executeUpdate("INSERT INTO ROADSEGMENT VALUES ('0501','西康高速','安康分中心','1',0,200,'西安→安康','安康→西安','G65','0')");
            }
            return Files.readAllBytes(copy.toPath());
        } finally {
            // Runs after the bytes are read and also when the SQL throws, so the temporary copy is
            // removed either way.
            copy.delete();
        }
    }

    // ---- REST

    private static final Object NOT_FOUND = new Object();

    /**
     * Dispatches on "METHOD name"; a missing path argument makes args.get throw, which handle
     * answers with 500, and every pair not listed goes to crud.
     */
    @SuppressWarnings("unchecked")
    private Object rest(String method, String name, List<String> args, Object body) throws Exception {
        switch (method + " " + name) {
        case "POST getAllTrafficStateData":
            return traffic.allStatusData();
        case "GET getTrafficStateDataByRoadId":
            // An unknown road id is thrown as an exception, which handle turns into a 500 carrying
            // this message.
            if (network.road(args.get(0)) == null) {
                throw new RuntimeException("没有路段" + args.get(0));
            }
            return traffic.statusData(args.get(0), null, null, null);
        case "POST getTrafficViewDetailData":
            return traffic.detailRows((Map<String, Object>) body);
        case "GET loadCameraForPublic":
        case "GET loadCamera":
            return traffic.cameras(args.get(0));
        case "GET getPictureForPublic":
            // The public variants take a comma-separated id list before the road id:
            // getPictureForPublic/3,7/0501/cam1 gives ids [3, 7], road 0501 and device cam1.
            return picture(args.get(1), Arrays.asList(args.get(0).split(",")), args.get(2), null, 0);
        case "GET getPicture":
            return picture(args.get(0), null, args.get(1), null, 0);
        case "GET prevPictureForPublic":
        case "GET nextPictureForPublic":
            // The name's prefix picks the step: prev moves -1 and next +1 from the picture whose
            // id is the last argument.
            return picture(args.get(1), Arrays.asList(args.get(0).split(",")), args.get(2), args.get(3), name.startsWith("prev") ? -1 : 1);
        case "GET prevPicture":
        case "GET nextPicture":
            return picture(args.get(0), null, args.get(1), args.get(2), name.startsWith("prev") ? -1 : 1);
        case "GET pictureData":
            return pictureData(args);
        case "GET shortestPath":
            return shortestPath(args.get(0), args.get(1));
        case "GET feeQuery":
            return fees(args.get(0), args.get(1));
        case "GET tripReliability":
            return reliability(args.get(0), args.get(1));
        case "GET travelTimeReliability":
            return travelTimeReliability(args.get(0), args.get(1));
        case "POST getLocalSpecialtiesByRoads":
            return specialtiesByRoads((List<Map<String, Object>>) body);
        case "POST getLocalSpecialtiesBySellPlace":
            // The body is taken as one sell place id, turned into a string by String.valueOf.
            return specialties(Arrays.asList(String.valueOf(body)));
        case "GET latesttollgate":
            // latesttollgate is latestserviceArea with its second argument fixed to "1".
            return traffic.statusRows(args.get(0), "1");
        case "GET latestserviceArea":
            return traffic.statusRows(args.get(0), args.get(1));
        case "GET latestTollGatestatus":
            return traffic.tollGateStatuses(args.get(0));
        case "POST stakeCoords":
            return stakeCoords((List<String>) body);
        case "POST addEmployees":
        case "POST logUserOperationList":
            List<Object> stored = new ArrayList<>();
            // The body must be a JSON array; each element is stored as by a single POST, and the
            // stored copies, with any generated ids, come back in order.
            for (Object record : (List<Object>) body) {
                stored.add(stores.get(name.equals("addEmployees") ? "employee" : "logUserOperation").put(record));
            }
            return stored;
        case "POST feedback":
            // A copy of the body is stored; any dates and flags the app sent are overwritten, and
            // both date fields get the same current time in epoch milliseconds.
            Map<String, Object> feedback = new LinkedHashMap<>((Map<String, Object>) body);
            long now = System.currentTimeMillis();
            feedback.put("feedbackDate", now);
            feedback.put("feedbackTime", now);
            feedback.put("readFlag", "0");
            feedback.put("dealFlag", "0");
            return stores.get("feedback").put(feedback);
        default:
            return crud(method, name, args, body);
        }
    }

    /** The generic resources: POST "<p>s" searches, GET/DELETE "<p>/{id}", POST and PUT "<p>" insert and update. */
    private Object crud(String method, String name, List<String> args, Object body) {
        // A name is a list request when it is no store itself but drops a final s to one:
        // employees lists employee, while feedback stays the store feedback.
        boolean list = !stores.containsKey(name) && name.endsWith("s") && stores.containsKey(name.substring(0, name.length() - 1));
        CrudStore store = stores.get(list ? name.substring(0, name.length() - 1) : name);
        if (store == null) {
            return NOT_FOUND;
        }
        if (list && method.equals("POST")) {
            List<Object> records = new ArrayList<>();
            for (Map<String, Object> r : store.search(body)) {
                // localSpecialtySellInfo is tested first because that name also starts with
                // localSpecialty; in the other order sell info records would get sell info lists.
                records.add(name.startsWith("localSpecialtySellInfo") ? withUnit(r) : name.startsWith("localSpecialty") ? withSellInfos(r, null) : r);
            }
            return records;
        } else if (!list && method.equals("GET") && args.size() == 1) {
            // A missing id gives null, sent as JSON null with 200; for roadsegmentExtendsParam the
            // id is both key values joined by a space, written %20 in the URL.
            Map<String, Object> r = store.get(args.get(0));
            return r == null ? null : name.equals("localSpecialty") ? withSellInfos(r, null) : name.equals("localSpecialtySellInfo") ? withUnit(r) : r;
        } else if (!list && method.equals("DELETE") && args.size() == 1) {
            store.delete(args.get(0));
            return null;
        } else if (!list && method.equals("POST")) {
            return store.put(body);
        } else if (!list && method.equals("PUT")) {
            return store.update(body);
        }
        // Anything else, such as GET on a list name or a GET with two arguments, gets 404.
        return NOT_FOUND;
    }

    // ---- routes, fees, reliability

    private Map<String, Object> shortestPath(String src, String dst) {
        List<RoadNetwork.Stretch> stretches = network.shortestPath(src, dst);
        if (stretches == null || stretches.isEmpty()) {
            throw new RuntimeException("未找到路线");
        }
        List<Object> segs = new ArrayList<>();
        List<Object> statusDatas = new ArrayList<>();
        double distance = RoadNetwork.length(stretches);
        for (int i = 0; i < stretches.size(); i++) {
            RoadNetwork.Stretch s = stretches.get(i);
            // A stretch running toward higher positions is orient "1", any other, a zero-length
            // one included, "2"; its status data is asked for from the lower to the higher
            // position in that orient.
            String orient = s.end > s.start ? "1" : "2";
            segs.add(Json.obj("roadId", s.roadId, "roadName", network.road(s.roadId).get("VCNAME"), "startPosition", s.start,
                    "endPosition", s.end, "orient", orient, "assistDescription", null, "dividePosision", 0, "needDiviceRoad", false,
                    "newSegIndex", i, "stationList", new ArrayList<>()));
            statusDatas.add(traffic.statusData(s.roadId, Math.min(s.start, s.end), Math.max(s.start, s.end), orient));
        }
        // Minutes are rounded before the text is built: length 150 gives 90 minutes, shown with an
        // hour part of 1 and a minute part of 30; length 40 gives 24 minutes and no hour part.
        double minutes = Math.round(distance / SPEED * 60);
        String time = ((int) minutes / 60 > 0 ? (int) minutes / 60 + "小时" : "") + (int) minutes % 60 + "分钟";
        // cost is fixed at 0, routeDiscription names the first stretch's road and counts the
        // stretches, and stationList holds the toll gates of the two stations.
        return Json.obj("segList", segs, "travelDistance", distance, "travelTime", minutes, "travelTimeDiscription", time,
                "cost", 0, "routeDiscription", network.road(stretches.get(0).roadId).get("VCNAME") + "等" + stretches.size() + "条路段",
                "stationList", Arrays.asList(RoadNetwork.nodeJson(network.tollGate(src)), RoadNetwork.nodeJson(network.tollGate(dst))),
                "sequnce", 0, "travelDistanceDiscription", String.format("%.1f公里", distance), "costDiscription", "-",
                "trafficStatusDatas", statusDatas);
    }

    private double distance(String src, String dst) {
        List<RoadNetwork.Stretch> stretches = network.shortestPath(src, dst);
        // -1 stands for no route, which fees and reliability turn into empty lists rather than an
        // error.
        return stretches == null || stretches.isEmpty() ? -1 : RoadNetwork.length(stretches);
    }

    private List<Object> fees(String src, String dst) {
        List<Object> fees = new ArrayList<>();
        double distance = distance(src, dst);
        // One row per vehicle class 1 to 10, none without a route; the toll is distance times the
        // class rate, rounded, so length 120 gives 54 for class 1 and 60 for class 6.
        for (int k = 1; distance > 0 && k <= RATES.length; k++) {
            // Station ids must be integers, else parseInt throws and handle answers 500.
            fees.add(Json.obj("entrystation", Integer.parseInt(src), "exitstation", Integer.parseInt(dst), "flagstation", 0,
                    "vehicleclass", k, "totaltoll", (int) Math.round(distance * RATES[k - 1]), "splitsequence", 0, "splitnumber", 0,
                    "roadid", 0, "ownertoll", 0, "distance", distance, "runtime", 0, "version", null, "baseownerid", 0, "weightbase", 0));
        }
        return fees;
    }

    private static final String[] ENTRY_TIMES = { "07:00:00", "08:00:00", "17:30:00" };
    /**
     * Parallel to RELIABILITIES: travelling TIME_FACTORS[i] times the plain travel time is reached
     * with reliability RELIABILITIES[i], so both arrays must keep the same length.
     */
    private static final double[] TIME_FACTORS = { 1.0, 1.2, 1.5 };
    private static final String[] RELIABILITIES = { "0.5", "0.8", "0.95" };

    /** Per entry time, the exit times reached with 50%, 80% and 95% reliability. */
    private List<Map<String, Object>> reliability(String src, String dst) {
        List<Map<String, Object>> rows = new ArrayList<>();
        double distance = distance(src, dst);
        if (distance <= 0) {
            return rows;
        }
        int id = 1;
        for (String entry : ENTRY_TIMES) {
            String[] hms = entry.split(":");
            int entrySeconds = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60;
            for (int i = 0; i < TIME_FACTORS.length; i++) {
                // Exit time is entry plus the travel time stretched by the factor, wrapped past
                // midnight: length 150 entering at 08:00 (28800 s) with factor 1.2 adds 6480 s,
                // giving 35280 s, printed 09:48:00 at reliability 0.8.
                int exit = (entrySeconds + (int) Math.round(distance / SPEED * 3600 * TIME_FACTORS[i])) % 86400;
                rows.add(Json.obj("id", id++, "entrystation", Integer.parseInt(src), "exitstation", Integer.parseInt(dst),
                        "entrytime", entry, "exittime", String.format("%02d:%02d:%02d", exit / 3600, exit / 60 % 60, exit % 60),
                        "reliability", RELIABILITIES[i]));
            }
        }
        return rows;
    }

    private List<Object> travelTimeReliability(String src, String dst) {
        // The LinkedHashMap keeps the ENTRY_TIMES order, so the result lists 07:00, 08:00 and
        // 17:30, each with its three rows and a fresh id counted from 1.
        Map<String, List<Object>> byEntry = new LinkedHashMap<>();
        for (Map<String, Object> row : reliability(src, dst)) {
            byEntry.computeIfAbsent((String) row.get("entrytime"), k -> new ArrayList<>()).add(row);
        }
        List<Object> result = new ArrayList<>();
        int id = 1;
        for (Map.Entry<String, List<Object>> e : byEntry.entrySet()) {
            result.add(Json.obj("id", id++, "entrystation", Integer.parseInt(src), "exitstation", Integer.parseInt(dst),
                    "entrytime", e.getKey(), "usedTimeReliabilities", e.getValue()));
        }
        return result;
    }

    // ---- local specialties

    private Map<String, Object> withUnit(Map<String, Object> sellInfo) {
        // Works on a copy, so the stored sell info keeps unitDesc null; a unit id missing from
        // measureUnit also leaves unitDesc null.
        Map<String, Object> copy = new LinkedHashMap<>(sellInfo);
        Map<String, Object> unit = stores.get("measureUnit").get(String.valueOf(sellInfo.get("unit")));
        copy.put("unitDesc", unit == null ? null : unit.get("name"));
        return copy;
    }

    /** The specialty with its sell infos, limited to the given sell places unless that is null. */
    private Map<String, Object> withSellInfos(Map<String, Object> specialty, List<String> sellPlaces) {
        Map<String, Object> copy = new LinkedHashMap<>(specialty);
        List<Object> infos = new ArrayList<>();
        for (Map<String, Object> info : stores.get("localSpecialtySellInfo").search(null)) {
            // All sell infos are scanned on each call; one belongs to the specialty when its
            // localspecialty equals the string form of the specialty's id.
            if (String.valueOf(specialty.get("id")).equals(info.get("localspecialty"))
                    && (sellPlaces == null || sellPlaces.contains(String.valueOf(info.get("sellplace"))))) {
                infos.add(withUnit(info));
            }
        }
        copy.put("localSpecialtySellInfos", infos);
        return copy;
    }

    /** The specialties sold at any of the sell places, each with the sell infos of those places. */
    private List<Object> specialties(List<String> sellPlaces) {
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> specialty : stores.get("localSpecialty").search(null)) {
            Map<String, Object> withInfos = withSellInfos(specialty, sellPlaces);
            // Specialties without a matching sell info are dropped, so an empty sellPlaces list
            // yields an empty result, whereas null in withSellInfos sets no limit.
            if (!((List<?>) withInfos.get("localSpecialtySellInfos")).isEmpty()) {
                result.add(withInfos);
            }
        }
        return result;
    }

    /** Service areas whose middle lies in a stretch, on its side or on both, then what they sell. */
    private List<Object> specialtiesByRoads(List<Map<String, Object>> stretches) {
        List<String> sellPlaces = new ArrayList<>();
        for (Map<String, Object> q : stretches) {
            for (Map<String, Object> sa : network.rows("ROAD_CONSTRUCTION", "ROAD_ID", q.get("roadId"))) {
                // A service area counts by its midpoint: positions 10.2 to 10.8 give 10.5, which
                // lies in a stretch from 10 to 20.
                double middle = (RoadNetwork.num(sa.get("MIN_POSITION")) + RoadNetwork.num(sa.get("MAX_POSITION"))) / 2;
                // Only rows of TYPE_ID ServiceArea count, and their AREA must equal the stretch's
                // direction or be "3", which matches any direction.
                if ("ServiceArea".equals(sa.get("TYPE_ID")) && middle >= RoadNetwork.num(q.get("miniPosition"))
                        && middle <= RoadNetwork.num(q.get("maxPosition"))
                        && (String.valueOf(q.get("direction")).equals(sa.get("AREA")) || "3".equals(sa.get("AREA")))) {
                    sellPlaces.add((String) sa.get("ID"));
                }
            }
        }
        return specialties(sellPlaces);
    }

    // ---- cameras and pictures

    /** The camera's latest picture, or the one step (-1 or 1) from pictureId in the road's sequence. */
    private Map<String, Object> picture(String roadId, List<String> ids, String deviceId, String pictureId, int step) throws IOException {
        // Each picture is a String array of id, device id, capture time, stake position, direction
        // and file name under data/pictures, as the uses below read it.
        List<String[]> pictures = traffic.pictures(roadId, ids);
        int index = -1;
        for (int i = 0; i < pictures.size(); i++) {
            // The loop keeps the last match: without pictureId, the device's last picture in the
            // list; with it, the position of that picture id.
            if (pictureId == null ? pictures.get(i)[1].equals(deviceId) : pictures.get(i)[0].equals(pictureId)) {
                index = i;
            }
        }
        // A device or picture id not in the list gives a reply with an error text and both flags
        // true instead of an exception.
        if (index < 0) {
            return Json.obj("id", null, "deviceId", deviceId, "errorInfo", "该摄像机暂无图片", "captureTimeStr", null,
                    "currentView", null, "count", null, "isFirst", "true", "isLast", "true", "picContent", null);
        }
        // The step is clamped to the list and moves through all listed pictures, not only that
        // device's: with 5 pictures, next from the fifth stays there and reports isLast true.
        index = Math.max(0, Math.min(pictures.size() - 1, index + step));
        String[] p = pictures.get(index);
        // A listed file missing from disk throws, so the caller gets 500.
        byte[] image = Files.readAllBytes(new File(new File(dataDir, "pictures"), p[5]).toPath());
        return Json.obj("id", p[0], "deviceId", p[1], "errorInfo", null, "captureTimeStr", p[2],
                "currentView", String.valueOf(index + 1), "count", String.valueOf(pictures.size()),
                "isFirst", String.valueOf(index == 0), "isLast", String.valueOf(index == pictures.size() - 1),
                "picContent", Base64.getEncoder().encodeToString(image));
    }

    /** pictureData/{roadId}/{direction}/{captureTime}/{begin}/{end}: the pictures taken in that stretch and direction. */
    private List<Object> pictureData(List<String> args) throws IOException {
        List<Object> result = new ArrayList<>();
        // begin and end may come in either order; 30 and 10 select stakes from 10 to 30 inclusive.
        double begin = Double.parseDouble(args.get(3));
        double end = Double.parseDouble(args.get(4));
        for (String[] p : traffic.pictures(args.get(0), null)) {
            double stake = Double.parseDouble(p[3]);
            if (p[4].equals(args.get(1)) && stake >= Math.min(begin, end) && stake <= Math.max(begin, end)) {
                result.add(Json.obj("roadId", args.get(0), "direction", p[4], "position", stake, "captureTime", p[2],
                        "pictrueBytes", Base64.getEncoder().encodeToString(Files.readAllBytes(new File(new File(dataDir, "pictures"), p[5]).toPath()))));
            }
        }
        return result;
    }

    /** The STAKECOORD points of the roads asked for, by direction in sequence order. */
    private List<Object> stakeCoords(List<String> roadIds) {
        List<Object> result = new ArrayList<>();
        for (String roadId : roadIds) {
            Map<String, Object> road = network.road(roadId);
            // Unknown road ids are skipped, so the result can hold fewer roads than were asked
            // for.
            if (road == null) {
                continue;
            }
            List<Object> up = new ArrayList<>();
            List<Object> down = new ArrayList<>();
            List<Map<String, Object>> points = network.rows("STAKECOORD", "ROAD_ID", roadId);
            // SEQUENCE values must be numbers; the rows are sorted in place by their integer
            // value.
            points.sort((a, b) -> Integer.compare(((Number) a.get("SEQUENCE")).intValue(), ((Number) b.get("SEQUENCE")).intValue()));
            // AREA "1" goes to upDirStakeCoords and every other value to the down list.
            for (Map<String, Object> p : points) {
                ("1".equals(p.get("AREA")) ? up : down).add(Json.obj("id", p.get("ID"), "roadId", roadId, "area", p.get("AREA"),
                        "sequence", p.get("SEQUENCE"), "lng", p.get("LNG"), "lat", p.get("LAT"), "rlng", p.get("RLNG"), "rlat", p.get("RLAT")));
            }
            result.add(Json.obj("roadId", roadId, "startPosition", RoadNetwork.num(road.get("NUMSTARTPOSITION")),
                    "endPosition", RoadNetwork.num(road.get("NUMENDPOSITION")), "upDirStakeCoords", up, "downDirStakeCoords", down));
        }
        return result;
    }
}
