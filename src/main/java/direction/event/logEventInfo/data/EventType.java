/*
 * Serializable bean for one event type (code, name, kind and common coefficient). It also has a
 * static lookup that maps a type code to the drawable resource id of its icon.
 */
package direction.event.logEventInfo.data;

import direction.freewaypublic.R;
import java.io.Serializable;

/**
 * 事件类型，eventtype表的一行
 */
public class EventType implements Serializable {
    /**
     * Fixed version number for Java serialization. Changing it breaks the deserializing of stored
     * EventType objects.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 事件类型编码
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 分类
     */
    private String kind;
    /**
     * 通用系数
     */
    private int eventCommonCofficient;

    /**
     * 事件类型对应的图标，没有专用图标的类型用event_000
     */
    public static int getEventTypeSourceId(String vctype) {
        // The constant is compared as "015".equals(vctype), so a null code falls through to
        // event_000 without throwing. For example, "020" gives event_020 and "021" gives
        // event_000.
        if ("015".equals(vctype)) {
            return R.drawable.event_015;
        } else if ("020".equals(vctype)) {
            return R.drawable.event_020;
        } else if ("026".equals(vctype)) {
            return R.drawable.event_026;
        }
        return R.drawable.event_000;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * Plain int, so an EventType that never had this set reports 0.
     */
    public int getEventCommonCofficient() {
        return eventCommonCofficient;
    }

    public void setEventCommonCofficient(int eventCommonCofficient) {
        this.eventCommonCofficient = eventCommonCofficient;
    }
}
