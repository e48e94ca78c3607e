/*
 * Wraps the remote calls for the extended parameters of a road segment. Each public method builds
 * its own RoHelper typed to RoadsegmentExtendsParam and passes it a resource path, the argument,
 * the target class where one is needed, and both callbacks. The methods return void, so callers
 * must rely on the callbacks they supply for outcomes. No state is shared between calls beyond the
 * path constants, so the methods can be called in any order.
 */
package direction.provincecenter.roadsegment.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.provincecenter.roadsegment.data.RoadsegmentExtendsParam;

import java.util.List;
import java.util.Map;

public class RoadsegmentExtendsParamServiceRO {
    
    private static final String LOG_TAG = RoadsegmentExtendsParamServiceRO.class.getName();
    /**
     * The list query uses this plural path, while the single-item get, insert, delete and update
     * calls all share PATH.
     */
    private static final String GET_ALL_PATH = "roadsegmentExtendsParams";

    private static final String PATH = "roadsegmentExtendsParam";

    /**
     * The map is passed straight through as the query filter for the list request; its keys are
     * not checked here.
     */
    public void getAllRoadsegmentExtendsParam(Map map, ResultCallback<List<RoadsegmentExtendsParam>> resultCallback,
            FaultCallback faultCallback) {
        RoHelper<RoadsegmentExtendsParam> helper = new RoHelper<RoadsegmentExtendsParam>();
        // Passing the array class gives the helper a concrete element type at runtime, which a
        // generic List type cannot supply because of erasure.
        helper.getListByObject(GET_ALL_PATH, map, RoadsegmentExtendsParam[].class, resultCallback,
                faultCallback);
    }
    
    public void getRoadsegmentExtendsParam(String roadsegmentId, ResultCallback<RoadsegmentExtendsParam> resultCallback,
            FaultCallback faultCallback) {
        RoHelper<RoadsegmentExtendsParam> helper = new RoHelper<RoadsegmentExtendsParam>();
        // The segment id is sent as a plain string key on the single-item path.
        helper.getObjectByString(PATH, roadsegmentId, RoadsegmentExtendsParam.class, resultCallback,
                faultCallback);
    }
    
    public void insertRoadsegmentExtendsParam(RoadsegmentExtendsParam roadsegmentExtendsParam, ResultCallback<RoadsegmentExtendsParam> resultCallback,
            FaultCallback faultCallback) {
        RoHelper<RoadsegmentExtendsParam> helper = new RoHelper<RoadsegmentExtendsParam>();
        helper.insert(PATH, roadsegmentExtendsParam, RoadsegmentExtendsParam.class, resultCallback,
                faultCallback);
    }
    
    public void deleteRoadsegmentExtendsParam(String roadsegmentId, ResultCallback<Void> resultCallback,
            FaultCallback faultCallback) {
        RoHelper<RoadsegmentExtendsParam> helper = new RoHelper<RoadsegmentExtendsParam>();
        // No class is passed because a delete yields no body, which is why the result callback is
        // typed Void.
        helper.delete(PATH, roadsegmentId, resultCallback,
                faultCallback);
    }
    
    public void updateRoadsegmentExtendsParam(RoadsegmentExtendsParam roadsegmentExtendsParam, ResultCallback<RoadsegmentExtendsParam> resultCallback,
            FaultCallback faultCallback) {
        RoHelper<RoadsegmentExtendsParam> helper = new RoHelper<RoadsegmentExtendsParam>();
        helper.update(PATH, roadsegmentExtendsParam, RoadsegmentExtendsParam.class, resultCallback,
                faultCallback);
    }

}
