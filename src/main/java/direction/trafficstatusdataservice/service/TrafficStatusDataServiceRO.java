/*
 * Wraps three remote traffic-status queries, each sent through its own new RoHelper with a
 * 30-second timeout. Every method pairs a path constant with a request argument and a reply class,
 * and results come back only through the result or fault callback, never as a return value. No
 * state is kept between calls, so one instance can serve any number of requests.
 */
package direction.trafficstatusdataservice.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.trafficstatusdataservice.data.TrafficStatusData;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;
import direction.trafficstatusdataservice.data.ViewDetailData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取交通流量
 */
public class TrafficStatusDataServiceRO {

    /** 获取所有流量数据 */
    private static final String GET_ALL_TRAFFIC_STATE_DATA_PATH = "getAllTrafficStateData";

    /** 以段ID获取流量数据 */
    private static final String GET_TRAFFIC_STATE_DATA_BY_ROAD_ID_PATH = "getTrafficStateDataByRoadId";

    /** 获取流量详情数据 */
    private static final String GET_TRAFFIC_VIEW_DETAIL_DATA_PATH = "getTrafficViewDetailData";


    public TrafficStatusDataServiceRO() {


    }

    /**
     *
     * 请求服务器返回全部车道的交通流量
     * @param resultCallback
     * @param faultCallback
     */
    public void getAllTrafficStateData(ResultCallback<List<TrafficStatusData>> resultCallback,
            FaultCallback faultCallback) {
        RoHelper<TrafficStatusData> roHelper = new RoHelper<TrafficStatusData>();
        // Each request in this class waits up to 30 seconds for its reply.
        roHelper.setTimeOut(30);
        // The empty map stands in as the request object because this query takes no arguments; the
        // array class is paired with a callback that expects a List of the same element type.
        roHelper.getListByObject(GET_ALL_TRAFFIC_STATE_DATA_PATH, new HashMap(),
                TrafficStatusData[].class, resultCallback, faultCallback);
    }

    /**
     *
     * 请求服务器以段ID返回交通流量
     * @param roadId
     * @param resultCallback
     * @param faultCallback
     */
    public void getTrafficStateDataByRoadId(String roadId,
            ResultCallback<TrafficStatusData> resultCallback, FaultCallback faultCallback) {
        RoHelper<TrafficStatusData> roHelper =
                new RoHelper<TrafficStatusData>();
        roHelper.setTimeOut(30);
        // Unlike the other two calls, this passes the road ID as a plain string and a
        // single-object class, matching a callback that receives one TrafficStatusData rather than
        // a list.
        roHelper.getObjectByString(GET_TRAFFIC_STATE_DATA_BY_ROAD_ID_PATH, roadId, TrafficStatusData.class,
                resultCallback, faultCallback);
    }

    /**
     *
     * 获取指定区域的交通流量
     * @param trafficViewBaseData
     * @param resultCallback
     * @param faultCallback
     */
    public void getTrafficViewDetailData(TrafficViewBaseData trafficViewBaseData,
            ResultCallback<List<ViewDetailData>> resultCallback, FaultCallback faultCallback) {
        RoHelper<ViewDetailData> roHelper =
                new RoHelper<ViewDetailData>();
        roHelper.setTimeOut(30);
        // The caller's TrafficViewBaseData is the request object here, and the ViewDetailData
        // array class matches the list-typed callback.
        roHelper.getListByObject(GET_TRAFFIC_VIEW_DETAIL_DATA_PATH, trafficViewBaseData,
                ViewDetailData[].class, resultCallback, faultCallback);

    }
}
