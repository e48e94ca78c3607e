package direction.road.roadnode.data;

import direction.provincecenter.roadsegment.data.RoadConstruction;

/**
 * A node placed at a single position on a road. It can be turned into a RoadConstruction that
 * shows it as a point.
 */
public class RoadNode {

	/**
	 * Type codes that nodeTypeId is compared with. Only TOLL_GATE changes what toRoadConstruction
	 * produces.
	 */
	public static final String TOLL_GATE = "01";
	public static final String INTER_BRIDGE = "02";

	private String nodeId;
	private String districtID;
	private String nodeCode;
	private String nodeName;
	private String nodeRoadId;
	private String nodePassRoads;
	private float nodePosition;
	//node的类型ID,数据库中的类型ID码。
	private String nodeTypeId;

	private float originalPosition;
	private String originalPassRoads;
	
	private String inUse;

	public String getOriginalPassRoads() {
		return originalPassRoads;
	}

	public void setOriginalPassRoads(String originalPassRoads) {
		this.originalPassRoads = originalPassRoads;
	}

	public float getOriginalPosition() {
		return originalPosition;
	}

	public void setOriginalPosition(float originalPosition) {
		this.originalPosition = originalPosition;
	}

	public String getNodeTypeId() {
		return nodeTypeId;
	}

	public void setNodeTypeId(String nodeTypeId) {
		this.nodeTypeId = nodeTypeId;
	}

	/**
	 * @return the districtID
	 */
	public String getDistrictID() {
		return districtID;
	}

	/**
	 * @param districtID the districtID to set
	 */
	public void setDistrictID(String districtID) {
		this.districtID = districtID;
	}
	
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
	 * @return the nodeCode
	 */
	public String getNodeCode() {
		return nodeCode;
	}

	/**
	 * @param nodeCode the nodeCode to set
	 */
	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	/**
	 * @return the nodeName
	 */
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * @param nodeName the nodeName to set
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * @return the nodeRoadId
	 */
	public String getNodeRoadId() {
		return nodeRoadId;
	}

	/**
	 * @param nodeRoadId the nodeRoadId to set
	 */
	public void setNodeRoadId(String nodeRoadId) {
		this.nodeRoadId = nodeRoadId;
	}

	/**
	 * @return the nodePassRoads
	 */
	public String getNodePassRoads() {
		return nodePassRoads;
	}

	/**
	 * @param nodePassRoads the nodePassRoads to set
	 */
	public void setNodePassRoads(String nodePassRoads) {
		this.nodePassRoads = nodePassRoads;
	}

	/**
	 * @return the nodePosition
	 */
	public float getNodePosition() {
		return nodePosition;
	}

	/**
	 * @param nodePosition the nodePosition to set
	 */
	public void setNodePosition(float nodePosition) {
		this.nodePosition = nodePosition;
	}
	

	/**
	 * @return the inUse
	 */
	public String getInUse()
	{
		return inUse;
	}

	/**
	 * @param inUse the inUse to set
	 */
	public void setInUse(String inUse)
	{
		this.inUse = inUse;
	}
	
	/**
	 * Only code, name, road id, position and pass roads are printed, one per line. A null field
	 * prints as "null".
	 */
	public String toString(){
		String msg = "";
		msg += "------\n";
		msg += "nodeCode:" + nodeCode + "\n";
		msg += "nodeName:" + nodeName + "\n";
		msg += "roadId:" + nodeRoadId + "\n";
		msg += "nodePosition:" + nodePosition + "\n";
		msg += "nodePassRoads:" + nodePassRoads + "\n";		
		return msg;
	}
	
	/**
	 * Copies the id, code, road id and name into a new RoadConstruction. Area, image path and memo
	 * are set to empty strings, not left unset.
	 */
	public RoadConstruction toRoadConstruction() {
		RoadConstruction roadConstruction = new RoadConstruction();
		roadConstruction.setId(getNodeId());
		roadConstruction.setCode(getNodeCode());
		roadConstruction.setRoadId(getNodeRoadId());
		// The constant is on the left of equals, so a null nodeTypeId gives an empty type id and
		// does not throw. Any code other than "01" is treated the same way.
		if (TOLL_GATE.equals(getNodeTypeId())) {
			roadConstruction.setTypeId("TollGate");
		} else {
			roadConstruction.setTypeId("");
		}
		roadConstruction.setName(getNodeName());
		// A node has no length, so the minimum and maximum positions are both nodePosition. For
		// example, 12.5 gives a range of 12.5 to 12.5.
		roadConstruction.setMinPosition(getNodePosition());
		roadConstruction.setMaxPosition(getNodePosition());
		roadConstruction.setArea("");
		roadConstruction.setImagePath("");
		roadConstruction.setMemo("");
		return roadConstruction;
	}

}
