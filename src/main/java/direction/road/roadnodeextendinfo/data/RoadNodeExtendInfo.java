package direction.road.roadnodeextendinfo.data;

import java.io.Serializable;

/**
 * Extra data for a road node, keyed by the node id. It holds an offset to its position, an offset
 * to its pass roads and a stake number.
 */
public class RoadNodeExtendInfo implements Serializable{

	//节点Id
	private String nodeId;
	//节点位置偏移值
	private float offsetPosition;
	//节点的经过路偏移值
	private String offsetPassroadsPosition;
	//节点的桩号
	private String stakecoordId;

	/**
	 * @return the nodeId
	 */
	public String getNodeId() {
		return nodeId;
	}

	/**
	 * @param nodeId the nodeId to set
	 */
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * @return the offsetPosition
	 */
	public float getOffsetPosition() {
		return offsetPosition;
	}

	/**
	 * @param offsetPosition the offsetPosition to set
	 */
	public void setOffsetPosition(float offsetPosition) {
		this.offsetPosition = offsetPosition;
	}

	/**
	 * @return the offsetPassroadsPosition
	 */
	public String getOffsetPassroadsPosition() {
		return offsetPassroadsPosition;
	}

	/**
	 * @param offsetPassroadsPosition the offsetPassroadsPosition to set
	 */
	public void setOffsetPassroadsPosition(String offsetPassroadsPosition) {
		this.offsetPassroadsPosition = offsetPassroadsPosition;
	}
	
	/**
	 * @return the stakecoordId
	 */
	public String getStakecoordId() {
		return stakecoordId;
	}

	/**
	 * @param stakecoordId the stakecoordId to set
	 */
	public void setStakecoordId(String stakecoordId) {
		this.stakecoordId = stakecoordId;
	}

	/**
	 * equals compares this text, so every field printed here takes part in equality.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" [ nodeId=" + nodeId);
		buffer.append(", offsetPosition=" + offsetPosition);
		buffer.append(", offsetPassroadsPosition=" + offsetPassroadsPosition);
		buffer.append(", stakecoordId=" + stakecoordId);
		buffer.append("]");
		return buffer.toString();
	}
	
	/**
	 * Two objects are equal when their toString texts match. The float is compared by its printed
	 * form, so 1.0 and 1.00 are equal. Because of the unchecked cast, obj must be a non-null
	 * RoadNodeExtendInfo.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof RoadNodeExtendInfo)) {
			return false;
		}
		RoadNodeExtendInfo other=(RoadNodeExtendInfo)obj;
		return this.toString().equals(other.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	public static String getVERInfo() {
		return "$Date: 2015/07/27 07:48:56 $,$Author: devuser $,$Revision: 1.1 $";
	}

}
