/*
 * Serializable record of one user action. It carries the phone's identity and model, the system,
 * app and data versions, an operation code, a time and an IP address. Every field is a string that
 * stays null until set. The time is kept as text, so ordering or comparing records by time means
 * parsing it in a known format, and no field is checked when it is stored.
 */
package direction.freewaypublic.useroperation.data;

import java.io.Serializable;

/**
 * 用户操作日志
 */
public class LogUserOperation implements Serializable {
    /**
     * The version is fixed, so adding fields keeps older serialized records readable, with the new
     * fields left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 日志ID
     */
    private String id;
    /**
     * 手机串号
     */
    private String imei;
    /**
     * 手机型号
     */
    private String model;
    /**
     * 系统版本
     */
    private String osVersion;
    /**
     * 软件版本
     */
    private String softVersion;
    /**
     * 数据包版本
     */
    private String dataVersion;
    /**
     * 操作编码
     */
    private String opCode;
    /**
     * 操作时间
     */
    private String opTime;
    /**
     * IP地址
     */
    private String ip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
