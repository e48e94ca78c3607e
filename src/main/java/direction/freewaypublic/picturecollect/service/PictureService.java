/*
 * Singleton that runs the picture-collection requests through PictureCollectServiceRO and turns
 * each callback into a PictureEvent for listeners registered by event type. loadCamera fills
 * Deviceinfo's per-road cache before it announces success, and the public picture paths need that
 * cache. The picture methods report PICTURE_SUCCESS or PICTURE_FAIL, with fromRight marking the
 * direction of the step. The methods return nothing, so results reach callers only as dispatched
 * events.
 */
package direction.freewaypublic.picturecollect.service;

import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.util.DateUtil;
import direction.freewaypublic.picturecollect.data.ArtificialCollectPicture;
import direction.freewaypublic.picturecollect.data.Deviceinfo;
import direction.freewaypublic.picturecollect.data.PictureEvent;

import java.util.Date;
import java.util.List;

import strive.event.Event;
import strive.event.EventDispatcher;
import strive.event.IEventDispatcher;

public class PictureService implements IEventDispatcher {
    private static final Log log = LogFactory.getLog(PictureService.class);

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance, so
     * all listeners share one dispatcher.
     */
    private static PictureService instance = new PictureService();

    private PictureService() {
    }

    public static PictureService getInstance() {
        return instance;
    }

    /**
     * Each call creates a new RO object, so no request state survives between calls apart from
     * Deviceinfo's static maps.
     */
    public void loadCamera(final String roadId) {
        log.debug("strart load picture..." + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        PictureCollectServiceRO ro = new PictureCollectServiceRO();
        ro.query(roadId, new ResultCallback<List<Deviceinfo>>() {
            @Override
            public void run(List<Deviceinfo> result) {
                log.debug("load camera 成功" + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                // The cache is filled before dispatch so that listeners handling
                // DEVICE_LOAD_SUCCESS can already use Deviceinfo's road lookups; the event itself
                // carries the unfiltered result list.
                Deviceinfo.addDeviceIds(roadId, result);
                PictureEvent event = new PictureEvent(PictureEvent.DEVICE_LOAD_SUCCESS).setList(result);
                event.roadId = roadId;
                dispatchEvent(event);
            }
        }, new FaultCallback() {
            @Override
            public void run(Fault fault) {
                log.debug("load camera 失败" + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                // The fail event carries only the road ID and no list, leaving any earlier cache
                // entry for the road in place.
                PictureEvent event = new PictureEvent(PictureEvent.DEVICE_LOAD_FAIL);
                event.roadId = roadId;
                dispatchEvent(event);
            }
        });
    }

    public void getPicture(String roadId, String deviceId) {
        log.debug("strart get picture..." + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        PictureCollectServiceRO ro = new PictureCollectServiceRO();
        ro.getPicture(roadId, deviceId, new ResultCallback<ArtificialCollectPicture>() {
                    @Override
                    public void run(ArtificialCollectPicture result) {
                        log.debug("get picture 成功" + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        // fromRight is true here, as it is for nextPicture, so listeners can tell
                        // an initial or forward load from a backward step.
                        dispatchEvent(new PictureEvent(PictureEvent.PICTURE_SUCCESS, true)
                                .setArtificialCollectPicture(result));
                    }
                },
                new FaultCallback() {
                    @Override
                    public void run(Fault fault) {
                        log.debug("get picture 失败" + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        dispatchEvent(new PictureEvent(PictureEvent.PICTURE_FAIL, true));
                    }
                });
    }

    public void prevPicture(String roadId, String deviceId, String pictureId) {
        log.debug("strart prev picture..." + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        PictureCollectServiceRO ro = new PictureCollectServiceRO();
        ro.prevPicture(roadId, deviceId, pictureId, new ResultCallback<ArtificialCollectPicture>() {
                    @Override
                    public void run(ArtificialCollectPicture result) {
                        log.debug("prev picture 成功" + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        // prevPicture is the only request that dispatches fromRight as false, on
                        // both success and failure.
                        dispatchEvent(new PictureEvent(PictureEvent.PICTURE_SUCCESS, false)
                                .setArtificialCollectPicture(result));
                    }
                },
                new FaultCallback() {
                    @Override
                    public void run(Fault fault) {
                        log.debug("prev picture 失败" + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        dispatchEvent(new PictureEvent(PictureEvent.PICTURE_FAIL, false));
                    }
                });
    }

    public void nextPicture(String roadId, String deviceId, String pictureId) {
        log.debug("strart next picture..." + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        PictureCollectServiceRO ro = new PictureCollectServiceRO();
        ro.nextPicture(roadId, deviceId, pictureId, new ResultCallback<ArtificialCollectPicture>() {
                    @Override
                    public void run(ArtificialCollectPicture result) {
                        log.debug("next picture 成功" + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        dispatchEvent(new PictureEvent(PictureEvent.PICTURE_SUCCESS, true)
                                .setArtificialCollectPicture(result));
                    }
                },
                new FaultCallback() {
                    @Override
                    public void run(Fault fault) {
                        log.debug("next picture 失败" + DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        dispatchEvent(new PictureEvent(PictureEvent.PICTURE_FAIL, true));
                    }
                });
    }

    /* 以下为事件分发代码 */
    private EventDispatcher dispatcher = new EventDispatcher(this);

    /**
     * Registration, dispatch, lookup and removal all delegate to the one EventDispatcher that was
     * constructed with this service.
     */
    @Override
    public boolean addEventListener(String type, Object listener) {
        return dispatcher.addEventListener(type, listener);
    }

    @Override
    public boolean dispatchEvent(Event event) {
        return dispatcher.dispatchEvent(event);
    }

    @Override
    public boolean hasEventListener(String type) {
        return dispatcher.hasEventListener(type);
    }

    @Override
    public void removeEventListener(String type, Object listener) {
        dispatcher.removeEventListener(type, listener);
    }

}
