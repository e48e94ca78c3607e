/*
 * Serializable value object describing a stretch of one road: a road id, a direction string and a
 * float position range from miniPosition to maxPosition, filled through the setters or the
 * four-argument constructor and printed in full by toString.
 */
package direction.freewaypublic.localspecialty.data;

import java.io.Serializable;

public class LocalSpecialtySellInfoQueryData implements Serializable {
	private static final long serialVersionUID = 6517036881357266743L;
	
	private String	roadId;
	private String	direction;
	private float	miniPosition;
	private float	maxPosition;
	public String getRoadId() {
		return roadId;
	}
	public void setRoadId(String roadId) {
		this.roadId = roadId;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public float getMiniPosition() {
		return miniPosition;
	}
	public void setMiniPosition(float miniPosition) {
		this.miniPosition = miniPosition;
	}
	public float getMaxPosition() {
		return maxPosition;
	}
	public void setMaxPosition(float maxPosition) {
		this.maxPosition = maxPosition;
	}
	/**
	 * Leaves both strings null and both positions at 0.0 until the setters run.
	 */
	public LocalSpecialtySellInfoQueryData() {
		super();
	}
	/**
	 * Copies the four arguments as given; nothing here checks that miniPosition is at most
	 * maxPosition.
	 */
	public LocalSpecialtySellInfoQueryData(String roadId, String direction,
			float miniPosition, float maxPosition) {
		super();
		this.roadId = roadId;
		this.direction = direction;
		this.miniPosition = miniPosition;
		this.maxPosition = maxPosition;
	}
	@Override
	public String toString() {
		return "LocalSpecialtySellInfoQueryData [roadId=" + roadId
				+ ", direction=" + direction + ", miniPosition="
				+ miniPosition + ", maxPosition=" + maxPosition + "]";
	}
	
	
	
	
}
