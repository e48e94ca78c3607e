/*
 * Mutable pair of float positions marking where a congested stretch begins and ends; nothing
 * checks that begin precedes end.
 */
package direction.framework.android.util;

public class CongestionInterval {
	
	private float beginPos;
	private float endPos;
	
	public float getBeginPos() {
		return beginPos;
	}
	public void setBeginPos(float beginPos) {
		this.beginPos = beginPos;
	}
	public float getEndPos() {
		return endPos;
	}
	public void setEndPos(float endPos) {
		this.endPos = endPos;
	}
	@Override
	public String toString() {
		return "CongestionInterval [beginPos=" + beginPos + ", endPos="
				+ endPos + "]";
	}
	
}
