/*
 * Builds request paths for the camera list and for fetching a device's current, previous and next
 * picture, then sends them through RoHelper with typed result and fault callbacks. Each path
 * chooses the plain or the "ForPublic" endpoint from MultiRoadDetailMainView.isShowErrorCamera().
 * Public picture paths also embed the road's cached ID string from Deviceinfo, so the camera list
 * for that road has to be loaded first.
 */
package direction.freewaypublic.picturecollect.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.freewaypublic.picturecollect.data.ArtificialCollectPicture;
import direction.freewaypublic.picturecollect.data.Deviceinfo;
import direction.freewaypublic.roaddetailmap.MultiRoadDetailMainView;

import java.util.List;

public class PictureCollectServiceRO {
    private static final String LOAD_CAMERA_PATH = "loadCamera";  //正式路径
    private static final String LOAD_CAMERA_PATH_FOR_PUBLIC = "loadCameraForPublic";  //公众版路径
    private static final String GET_PICTURE_PATH = "getPicture/";
    private static final String GET_PICTURE_PATH_FOR_PUBLIC = "getPictureForPublic/";
    private static final String PREV_PICTURE_PATH = "prevPicture/";
    private static final String PREV_PICTURE_PATH_FOR_PUBLIC = "prevPictureForPublic/";
    private static final String NEXT_PICTURE_PATH = "nextPicture/";
    private static final String NEXT_PICTURE_PATH_FOR_PUBLIC = "nextPictureForPublic/";

    /**
     * The road ID is sent as the request argument and the response is read as a Deviceinfo array;
     * the timeout is 30 here, against 10 for the picture calls.
     */
    public void query(String roadId, ResultCallback<List<Deviceinfo>> resultCallback, FaultCallback faultCallback) {
        RoHelper<Deviceinfo> helper = new RoHelper<>();
        helper.setTimeOut(30);
        helper.getListByObjectUseGetMethod(loadCameraPath(), roadId, Deviceinfo[].class, resultCallback, faultCallback);
    }

    public void getPicture(String roadId, String deviceId, ResultCallback<ArtificialCollectPicture> resultCallback, FaultCallback faultCallback) {
        RoHelper<ArtificialCollectPicture> helper = new RoHelper<>();
        helper.setTimeOut(10);
        // The path is a prefix plus the road ID, and the device ID is the request argument. With
        // cached IDs "A,C" and road "r1", public mode gives "getPictureForPublic/A,C/r1" and
        // show-error mode gives "getPicture/r1".
        helper.getObjectByString(getPicturePath(roadId) + roadId, deviceId,
                ArtificialCollectPicture.class, resultCallback, faultCallback);
    }

    public void prevPicture(String roadId, String deviceId, String pictureId, ResultCallback<ArtificialCollectPicture> resultCallback, FaultCallback faultCallback) {
        RoHelper<ArtificialCollectPicture> helper = new RoHelper<>();
        helper.setTimeOut(10);
        // Adds the device ID as a further path segment, giving for example "prevPicture/r1/d1";
        // the current picture ID is the request argument.
        helper.getObjectByString(prevPicturePath(roadId) + roadId + "/" + deviceId, pictureId,
                ArtificialCollectPicture.class, resultCallback, faultCallback);
    }

    public void nextPicture(String roadId, String deviceId, String pictureId, ResultCallback<ArtificialCollectPicture> resultCallback, FaultCallback faultCallback) {
        RoHelper<ArtificialCollectPicture> helper = new RoHelper<>();
        helper.setTimeOut(10);
        helper.getObjectByString(nextPicturePath(roadId) + roadId + "/" + deviceId, pictureId,
                ArtificialCollectPicture.class, resultCallback, faultCallback);
    }

    private String loadCameraPath() {
        return MultiRoadDetailMainView.isShowErrorCamera() ? LOAD_CAMERA_PATH : LOAD_CAMERA_PATH_FOR_PUBLIC;
    }

    /**
     * The ternary binds looser than +, so only the public branch gets the ID segment and its
     * trailing slash. Until addDeviceIds has run for the road the lookup returns null, which
     * string concatenation writes as "null".
     */
    private String getPicturePath(String roadId) {
        return MultiRoadDetailMainView.isShowErrorCamera() ? GET_PICTURE_PATH : GET_PICTURE_PATH_FOR_PUBLIC + Deviceinfo.getDeviceIdsByRoadId(roadId) + "/";
    }

    private String prevPicturePath(String roadId) {
        return MultiRoadDetailMainView.isShowErrorCamera() ? PREV_PICTURE_PATH : PREV_PICTURE_PATH_FOR_PUBLIC + Deviceinfo.getDeviceIdsByRoadId(roadId) + "/";
    }

    private String nextPicturePath(String roadId) {
        return MultiRoadDetailMainView.isShowErrorCamera() ? NEXT_PICTURE_PATH : NEXT_PICTURE_PATH_FOR_PUBLIC + Deviceinfo.getDeviceIdsByRoadId(roadId) + "/";
    }
}
