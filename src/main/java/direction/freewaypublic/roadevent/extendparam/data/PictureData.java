/*
 * Holds one captured road picture: road id, direction, position along the road, capture time and
 * the raw image bytes, all set and read through plain accessors.
 */
package direction.freewaypublic.roadevent.extendparam.data;

public class PictureData {
	private String roadId;
	private String direction;
	private float position;
	private String captureTime;
	/**
	 * Unlike the other fields this one is package-visible, so classes in the same package can read
	 * it directly.
	 */
	byte[] pictrueBytes;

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
	public float getPosition() {
		return position;
	}
	public void setPosition(float position) {
		this.position = position;
	}
	public String getCaptureTime() {
		return captureTime;
	}
	public void setCaptureTime(String captureTime) {
		this.captureTime = captureTime;
	}
	public byte[] getPictrueBytes() {
		return pictrueBytes;
	}
	public void setPictrueBytes(byte[] pictrueBytes) {
		this.pictrueBytes = pictrueBytes;
	}

	

}
