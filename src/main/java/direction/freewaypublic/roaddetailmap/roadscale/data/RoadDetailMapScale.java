/*
 * Serializable holder for one row of the road scale table: a road id and its scale factor, both
 * kept as text. Equality and hashing both come from the toString text, so objects with equal
 * fields compare equal and hash alike.
 */
package direction.freewaypublic.roaddetailmap.roadscale.data;

import java.io.Serializable;

/**
 * 道路矢量画图比例表映射类
 *
 */
public class RoadDetailMapScale implements Serializable {

	/**
	* 道路Id
	**/
	private String roadId;
	
	/**
	* 道路矢量化合适的缩放因子
	**/
	private String scaleLenth;
	  
	
	/**
	 * 取得道路矢量Id
	 */
	public String getRoadId() {
		return roadId;
	}

	/**
	 * 设定道路矢量Id
	 * @param roadId
	 */
	public void setRoadId(String roadId) {
		this.roadId = roadId;
	}

	/**
	 * 取得道路矢量化合适的缩放因子
	 */
	public String getScaleLenth() {
		return scaleLenth;
	}
	
	/**
	 * 设定道路矢量化合适的缩放因子
	 * @param scaleLenth
	 */
	public void setScaleLenth(String scaleLenth) {
		this.scaleLenth = scaleLenth;
	}
	
	/**
	 * 提供toString方法显示类的所有属性及属性值
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ roadId=" + roadId);
		sb.append(", scaleLenth=" + scaleLenth);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 重写equeals方法，比较两个roadDetailMapScale是否相等
	 * @param obj 另一个roadDetailMapScale
	 * @return true 如果两个roadDetailMapScale属性都相等
	 */
	public boolean equals(Object obj){
		if (!(obj instanceof RoadDetailMapScale)) {
			return false;
		}
		RoadDetailMapScale roadDetailMapScale = (RoadDetailMapScale)obj;
		// Comparing the rendered text handles nulls without any checks: two objects with both
		// fields null each render as " [ roadId=null, scaleLenth=null]" and so are equal.
		return this.toString().equals(roadDetailMapScale.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}
		
	public static String getVERInfo(){
		return "$Date: 2015/04/01 02:28:33 $,$Author: devuser $,$Revision: 1.1 $";
	}
}
