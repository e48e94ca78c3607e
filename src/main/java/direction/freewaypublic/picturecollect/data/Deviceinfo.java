/*
 * Holds one roadside device's descriptive fields as strings, and keeps a static cache of the
 * device list loaded for each road, keyed by road ID. addDeviceIds must run for a road before
 * getDevicesByRoadId, getDeviceinfoById, getNextDevice, getPrevDevice or getDeviceIdsByRoadId is
 * used for that road. It stores both a filtered device list and a comma-joined ID string built by
 * the same rule. That rule reads MultiRoadDetailMainView.isShowErrorCamera(): when it is true
 * every device is kept, otherwise only devices whose hasPicture is exactly "true". Equality
 * compares the toString text.
 */
package direction.freewaypublic.picturecollect.data;

import direction.freewaypublic.roaddetailmap.MultiRoadDetailMainView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 实体类
 * 存储设备基本数据
 *
 */
public class Deviceinfo implements Serializable {
    /**
     * 设备ID
     */
    private String vcdeviceid;
    /**
     * 设备编号
     */
    private String vcdevicecode;
    /**
     * 设备型号ID
     */
    private String vctypeid;
    /**
     * 桩号
     */
    private String numstakenum;
    /**
     * 区域名称
     */
    private String chrarea;
    /**
     * 参考距离
     */
    private String numreferdistance;
    /**
     * 规格描述
     */
    private String vcspecification;
    /**
     * 使用状态
     */
    private String chrinuse;
    /**
     * 名称
     */

    private String name;
    /**
     * 道路ID
     */
    private String roadId;
    /**
     * 是否有图片
     */
    private String hasPicture;

    public String getVcdeviceid() {
        return vcdeviceid;
    }

    public void setVcdeviceid(String vcdeviceid) {
        this.vcdeviceid = vcdeviceid;
    }

    public String getVcdevicecode() {
        return vcdevicecode;
    }

    public void setVcdevicecode(String vcdevicecode) {
        this.vcdevicecode = vcdevicecode;
    }

    public String getVctypeid() {
        return vctypeid;
    }

    public void setVctypeid(String vctypeid) {
        this.vctypeid = vctypeid;
    }

    public String getNumstakenum() {
        return numstakenum;
    }

    public void setNumstakenum(String numstakenum) {
        this.numstakenum = numstakenum;
    }

    public String getChrarea() {
        return chrarea;
    }

    public void setChrarea(String chrarea) {
        this.chrarea = chrarea;
    }

    public String getNumreferdistance() {
        return numreferdistance;
    }

    public void setNumreferdistance(String numreferdistance) {
        this.numreferdistance = numreferdistance;
    }

    public String getVcspecification() {
        return vcspecification;
    }

    public void setVcspecification(String vcspecification) {
        this.vcspecification = vcspecification;
    }

    public String getChrinuse() {
        return chrinuse;
    }

    public void setChrinuse(String chrinuse) {
        this.chrinuse = chrinuse;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    /**
     * Builds a bracketed field list in which null fields print as "null" and chrarea and chrinuse
     * are trimmed; hasPicture is left out, so it never affects the text.
     */
    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append(" [");
        sb.append(" vcdeviceid=" + vcdeviceid);
        sb.append(", vcdevicecode=" + vcdevicecode);
        sb.append(", vctypeid=" + vctypeid);
        sb.append(", numstakenum=" + numstakenum);
        sb.append(", chrarea=" + (chrarea == null ? null : chrarea.trim()));
        sb.append(", numreferdistance=" + numreferdistance);
        sb.append(", vcspecification=" + vcspecification);
        sb.append(", chrinuse=" + (chrinuse == null ? null : chrinuse.trim()));
        sb.append(", name=" + name);
        sb.append(", roadId=" + roadId);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Two devices count as equal when their toString texts match, so they can differ in hasPicture
     * or in spaces around chrarea and chrinuse and still be equal.
     */
    public boolean equals(Object obj) {

        Deviceinfo info = (Deviceinfo) obj;
        return toString().equals(info.toString());
    }

    public static String getVERInfo() {
        return "$Date: 2016/01/12 03:21:47 $,$Author: devuser $,$Revision: 1.3 $";
    }

    /**
     * Filtered device list per road ID, shared by all callers; addDeviceIds replaces any earlier
     * entry for the same road.
     */
    private static Map<String, List<Deviceinfo>> cache = new HashMap<String, List<Deviceinfo>>();
    /**
     * Comma-joined ID string per road ID, built with the same filter as cache so its IDs line up
     * with the cached list.
     */
    private static Map<String, String> deviceIds = new HashMap<String, String>();

    public static String getDeviceIdsByRoadId(String roadId) {
        return deviceIds.get(roadId);
    }

    public static List<Deviceinfo> getDevicesByRoadId(String roadId) {
        return cache.get(roadId);
    }

    /**
     * The raw list is passed to getDeviceIds, which applies the filter again itself, so both maps
     * end up with the same set of devices for the road.
     */
    public static void addDeviceIds(String roadId, List<Deviceinfo> devices) {
        List<Deviceinfo> _devices = getShownCameras(devices);
        cache.put(roadId, _devices);
        String ids = getDeviceIds(devices);
        deviceIds.put(roadId, ids);
    }

    /**
     * A null or empty input yields a new empty list; in show-error mode the input list itself is
     * returned, so later changes to that list show up in the cache.
     */
    private static List<Deviceinfo> getShownCameras(List<Deviceinfo> devices) {
        List<Deviceinfo> list = new ArrayList<Deviceinfo>();
        if (devices == null || devices.size() == 0) {
            return list;
        }
        if (MultiRoadDetailMainView.isShowErrorCamera()) {
            return devices;
        }
        // Public mode keeps devices whose hasPicture is exactly "true", in their original order;
        // e.g., [A "true", B "false", C "true"] gives [A, C].
        for (Iterator<Deviceinfo> iterator = devices.iterator(); iterator
                .hasNext();) {
            Deviceinfo deviceinfo = iterator.next();
            if (deviceinfo.hasPicture.equals("true")) {
                list.add(deviceinfo);
            }
        }
        return list;
    }

    /**
     * Joins, with commas, the IDs kept by the same rule as getShownCameras; null or empty input
     * gives "".
     */
    private static String getDeviceIds(List<Deviceinfo> devices) {
        String deviceIds = "";
        if (devices == null || devices.size() == 0) {
            return deviceIds;
        }
        for (Iterator<Deviceinfo> iterator = devices.iterator(); iterator
                .hasNext();) {
            Deviceinfo deviceinfo = iterator.next();
            if (MultiRoadDetailMainView.isShowErrorCamera()) {
                deviceIds = deviceIds + deviceinfo.getVcdeviceid() + ",";
            } else {
                if (deviceinfo.hasPicture.equals("true")) {
                    deviceIds = deviceIds + deviceinfo.getVcdeviceid() + ",";
                }
            }
        }
        // Drops the final separator, so "A,C," becomes "A,C"; when no device is kept the string
        // stays "".
        if (deviceIds.endsWith(",")) {
            deviceIds = deviceIds.substring(0, deviceIds.length() - 1);
        }
        return deviceIds;
    }

    /**
     * Linear search of the road's cached list by device ID; returns null when no device matches.
     */
    public static Deviceinfo getDeviceinfoById(String deviceId, String roadId) {
        List<Deviceinfo> devices = cache.get(roadId);
        for (Iterator<Deviceinfo> iterator = devices.iterator(); iterator
                .hasNext();) {
            Deviceinfo dev = iterator.next();
            if (dev.getVcdeviceid().equals(deviceId)) {
                return dev;
            }
        }
        return null;
    }

    /**
     * Returns the device after the matching one, or the same device when it is last, so stepping
     * past the end stays put; for [A, B, C], A gives B and C gives C. Returns null when the ID is
     * absent.
     */
    public static Deviceinfo getNextDevice(String deviceId, String roadId) {
        List<Deviceinfo> devices = cache.get(roadId);
        for (int i = 0; i < devices.size(); i++) {
            Deviceinfo device = devices.get(i);
            if (device.getVcdeviceid().equals(deviceId)) {
                return i == devices.size() - 1 ? devices.get(i) : devices
                        .get(i + 1);
            }
        }
        return null;
    }

    /**
     * Mirror of getNextDevice: the first device returns itself and any other device returns its
     * predecessor; for [A, B, C], A gives A and C gives B.
     */
    public static Deviceinfo getPrevDevice(String deviceId, String roadId) {
        List<Deviceinfo> devices = cache.get(roadId);
        for (int i = 0; i < devices.size(); i++) {
            Deviceinfo device = devices.get(i);
            if (device.getVcdeviceid().equals(deviceId)) {
                return i == 0 ? devices.get(i) : devices.get(i - 1);
            }
        }
        return null;
    }

    /**
     * The static filters compare this value with the exact string "true"; any other text means the
     * device has no picture.
     */
    public String getHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(String hasPicture) {
        this.hasPicture = hasPicture;
    }

}
