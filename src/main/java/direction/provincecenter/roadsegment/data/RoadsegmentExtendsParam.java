/*
 * Holds one named extended parameter value for a road segment, as returned by the segment's
 * extended-parameter lookups. Equality compares the toString text, which joins the segment id,
 * parameter name and value. Two objects are equal exactly when all three print the same. Because
 * equals casts without a type check, the argument must be a RoadsegmentExtendsParam.
 */
package direction.provincecenter.roadsegment.data;

import java.io.Serializable;

public class RoadsegmentExtendsParam implements Serializable {

	private String roadsegmentId;
	private String paramName;
	private String paramValue;
	
	public String getRoadsegmentId() {
		return roadsegmentId;
	}
	public void setRoadsegmentId(String roadsegmentId) {
		this.roadsegmentId = roadsegmentId;
	}
	public String getParamName() {
		return paramName;
	}
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
	public String getParamValue() {
		return paramValue;
	}
	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
	
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ roadsegmentId=" + roadsegmentId);
		sb.append(", paramName=" + paramName);
		sb.append(", paramValue=" + paramValue);
		sb. append("]");
		return sb.toString();
	}
	
	
	@Override
	public boolean equals(Object obj) {
		// Passing any other type to equals throws ClassCastException instead of returning false.
		RoadsegmentExtendsParam other = (RoadsegmentExtendsParam)obj;
		return this.toString().equals(other.toString());
	}
	
	
	public static String getVERInfo(){
		return new StringBuffer().append("$Date: 2015/06/11 09:03:55 $")
		  .append(",").append("$Author: dev02 $")
		  .append(",").append("$Revision: 1.2 $")
		  .toString();
	}
}
