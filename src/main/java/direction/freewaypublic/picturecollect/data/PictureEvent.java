/*
 * Event type carrying the results of camera-list and picture requests. DEVICE_* events carry
 * roadId and, on success, the device list; PICTURE_* events carry fromRight and, on success, the
 * picture. The setters return the event, so they chain onto the constructor.
 */
package direction.freewaypublic.picturecollect.data;

import java.util.List;

import strive.event.Event;

public class PictureEvent extends Event {
    public static final String DEVICE_LOAD_SUCCESS = "device_success";
    public static final String DEVICE_LOAD_FAIL = "device_fail";
    public static final String PICTURE_SUCCESS = "picture_success";
    public static final String PICTURE_FAIL = "picture_fail";

    private List<Deviceinfo> list;
    private ArtificialCollectPicture artificialCollectPicture;
    public Deviceinfo device;
    /**
     * The road whose cameras were loaded, for DEVICE_LOAD_SUCCESS and DEVICE_LOAD_FAIL.
     */
    public String roadId;
    /**
     * PictureService sets this to true for events from getPicture and nextPicture, and to false
     * for prevPicture.
     */
    public boolean fromRight;

    public PictureEvent(String type) {
        super(type);
    }

    public PictureEvent(String type, boolean fromRight) {
        super(type);
        this.fromRight = fromRight;
    }

    public List<Deviceinfo> getList() {
        return list;
    }

    public PictureEvent setList(List<Deviceinfo> list) {
        this.list = list;
        return this;
    }

    public ArtificialCollectPicture getArtificialCollectPicture() {
        return artificialCollectPicture;
    }

    public PictureEvent setArtificialCollectPicture(ArtificialCollectPicture artificialCollectPicture) {
        this.artificialCollectPicture = artificialCollectPicture;
        return this;
    }
}
