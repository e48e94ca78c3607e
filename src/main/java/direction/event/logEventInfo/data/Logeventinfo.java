/*
 * Holds one event record as plain properties, mostly strings, plus an event type that is looked up
 * when first needed. The type id kept in vctype is resolved through EventTypeDao on the first
 * getEventType call and then cached in eventType. toString renders a fixed subset of the fields.
 * equals and hashCode both compare that rendering, so they stay consistent with each other.
 */
package direction.event.logEventInfo.data;

import direction.event.logEventInfo.dao.EventTypeDao;

import java.io.Serializable;

/**
 * 事件数据。
 */
public class Logeventinfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vcid;
	private String vcroadsegmentid;
	private double fltbeginposition;
	private double fltendposition;
	private String chrorientation;
	private String vctype;
	private String eventTypeDetailDesc;
	private String chralarmsourcetype;
	private String vcalarmsource;
	private String vcalarminfoid; // 事件编号
	private String dtmalarmtime; // 事件时间
	private String chrprocessstate; // 事件处理状态
	private String dtmprocessdonetime; // 事件处理时间
	private String dtmimpacttraffictimebegin; // 事件占道开始时间
	private String dtmimpacttraffictimeend; // 事件占道结束时间
	private String level;// 级别
	private String imgPath;// 图片路径
	private String prvCenterConfirmTime; // 中心确认时间
	private String prvCenterConfirmMemo; // 中心确认信息
	/**
	 * Cache for getEventType; stays null until the first successful lookup or a call to
	 * setEventType.
	 */
	private EventType eventType;

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Looks the type up by vctype once and keeps it. Changing vctype afterwards does not refresh a
	 * cached value. A lookup that returns null leaves the cache empty, so the next call queries
	 * again.
	 */
	public EventType getEventType() {
		if (eventType == null) {
			eventType = new EventTypeDao().getEventTypeById(vctype);
		}

		return eventType;
	}

	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	public String getPrvCenterConfirmTime() {
		return prvCenterConfirmTime;
	}

	public void setPrvCenterConfirmTime(String prvCenterConfirmTime) {
		this.prvCenterConfirmTime = prvCenterConfirmTime;
	}

	public String getPrvCenterConfirmMemo() {
		return prvCenterConfirmMemo;
	}

	public void setPrvCenterConfirmMemo(String prvCenterConfirmMemo) {
		this.prvCenterConfirmMemo = prvCenterConfirmMemo;
	}

	public String getVcid() {
		return vcid;
	}

	public void setVcid(String vcid) {
		this.vcid = vcid;
	}

	public String getVcroadsegmentid() {
		return vcroadsegmentid;
	}

	public void setVcroadsegmentid(String vcroadsegmentid) {
		this.vcroadsegmentid = vcroadsegmentid;
	}

	public double getFltbeginposition() {
		return fltbeginposition;
	}

	public void setFltbeginposition(double fltbeginposition) {
		this.fltbeginposition = fltbeginposition;
	}

	public double getFltendposition() {
		return fltendposition;
	}

	public void setFltendposition(double fltendposition) {
		this.fltendposition = fltendposition;
	}

	public String getChrorientation() {
		return chrorientation;
	}

	public void setChrorientation(String chrorientation) {
		this.chrorientation = chrorientation;
	}

	public String getVctype() {
		return vctype;
	}

	public void setVctype(String vctype) {
		this.vctype = vctype;
	}

	public String getEventTypeDetailDesc() {
		return eventTypeDetailDesc;
	}

	public void setEventTypeDetailDesc(String eventTypeDetailDesc) {
		this.eventTypeDetailDesc = eventTypeDetailDesc;
	}

	public String getChralarmsourcetype() {
		return chralarmsourcetype;
	}

	public void setChralarmsourcetype(String chralarmsourcetype) {
		this.chralarmsourcetype = chralarmsourcetype;
	}

	public String getVcalarmsource() {
		return vcalarmsource;
	}

	public void setVcalarmsource(String vcalarmsource) {
		this.vcalarmsource = vcalarmsource;
	}

	public String getVcalarminfoid() {
		return vcalarminfoid;
	}

	public void setVcalarminfoid(String vcalarminfoid) {
		this.vcalarminfoid = vcalarminfoid;
	}

	public String getDtmalarmtime() {
		return dtmalarmtime;
	}

	public void setDtmalarmtime(String dtmalarmtime) {
		this.dtmalarmtime = dtmalarmtime;
	}

	public String getChrprocessstate() {
		return chrprocessstate;
	}

	public void setChrprocessstate(String chrprocessstate) {
		this.chrprocessstate = chrprocessstate;
	}

	public String getDtmprocessdonetime() {
		return dtmprocessdonetime;
	}

	public void setDtmprocessdonetime(String dtmprocessdonetime) {
		this.dtmprocessdonetime = dtmprocessdonetime;
	}

	public String getDtmimpacttraffictimebegin() {
		return dtmimpacttraffictimebegin;
	}

	public void setDtmimpacttraffictimebegin(String dtmimpacttraffictimebegin) {
		this.dtmimpacttraffictimebegin = dtmimpacttraffictimebegin;
	}

	public String getDtmimpacttraffictimeend() {
		return dtmimpacttraffictimeend;
	}

	public void setDtmimpacttraffictimeend(String dtmimpacttraffictimeend) {
		this.dtmimpacttraffictimeend = dtmimpacttraffictimeend;
	}

	/**
	 * Covers only the fields appended below; level, imgPath, the two center confirm fields and
	 * eventType are left out.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(" [ vcid=" + vcid);
		sb.append(", vcroadsegmentid=" + vcroadsegmentid);
		sb.append(", fltbeginposition=" + fltbeginposition);
		sb.append(", fltendposition=" + fltendposition);
		// chrorientation, chralarmsourcetype and chrprocessstate are trimmed, so "1 " and "1"
		// render the same.
		sb.append(", chrorientation=" + (chrorientation == null ? null : chrorientation.trim()));
		sb.append(", vctype=" + vctype);
		sb.append(", eventTypeDetailDesc=" + eventTypeDetailDesc);
		sb.append(", chralarmsourcetype=" + (chralarmsourcetype == null ? null : chralarmsourcetype.trim()));
		sb.append(", vcalarmsource=" + vcalarmsource);
		sb.append(", vcalarminfoid=" + vcalarminfoid);
		sb.append(", dtmalarmtime=" + dtmalarmtime);
		sb.append(", chrprocessstate=" + (chrprocessstate == null ? null : chrprocessstate.trim()));
		sb.append(", dtmprocessdonetime=" + dtmprocessdonetime);
		sb.append(", dtmimpacttraffictimebegin=" + dtmimpacttraffictimebegin);
		sb.append(", dtmimpacttraffictimeend=" + dtmimpacttraffictimeend);
		sb.append("]");

		return sb.toString();
	}

	/**
	 * Two events are equal when their toString output matches. They can therefore differ in any
	 * field toString leaves out, or in surrounding whitespace on the trimmed fields. Any object of
	 * another class gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Logeventinfo)) {
			return false;
		}
		Logeventinfo other = (Logeventinfo) obj;
		return this.toString().equals(other.toString());
	}

	/**
	 * Hashes the same text that equals compares, so equal events always share a hash code.
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * 获取版本信息
	 */
	public static String getVERInfo() {
		// Returns the same constant text on every call.
		String temp = "$Date: 2015/11/28 02:06:33 $,$Author: devuser $," + "$Revision: 1.9 $";

		return temp;
	}
}
