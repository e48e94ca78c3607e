/*
 * Holds one feedback entry as a serializable bean with plain getters and setters, and bases its
 * identity on its text form. toString joins every field, and both equals and hashCode are computed
 * from that string, so all three change together when a field is added.
 */
package direction.provincecenter.feedback.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Information about an Feedback.
 */
public class Feedback implements Serializable {
	
	/**
	 * Static and independent of any instance; returns a fixed string of three keyword fields
	 * joined by commas.
	 */
	public static String getVERInfo() {
		return  "$Date: 2015/06/10 07:35:31 $" +
                "," + "$Author: devuser $" +
                "," + "$Revision: 1.1 $";
	}

	private String feedbackId;
	private String content;
	private String tel;
	private String qq;
	private String email;
	private Date feedbackDate;
	private Date feedbackTime;
	private String readFlag;
	private String dealFlag;
	private String dealResult;
	private String feekbackComment;

	public String getFeedbackId() {
		return feedbackId;
	}

	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Date getFeedbackDate() {
		return feedbackDate;
	}

	public void setFeedbackDate(Date feedbackDate) {
		this.feedbackDate = feedbackDate;
	}

	public Date getFeedbackTime() {
		return feedbackTime;
	}

	public void setFeedbackTime(Date feedbackTime) {
		this.feedbackTime = feedbackTime;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public String getDealFlag() {
		return dealFlag;
	}

	public void setDealFlag(String dealFlag) {
		this.dealFlag = dealFlag;
	}

	public String getDealResult() {
		return dealResult;
	}

	public void setDealResult(String dealResult) {
		this.dealResult = dealResult;
	}

	public String getFeekbackComment() {
		return feekbackComment;
	}

	public void setFeekbackComment(String feekbackComment) {
		this.feekbackComment = feekbackComment;
	}

	/**
	 * 重写toString方法
	 */
	public String toString() {
		// Prints every field, null ones as the word null, and the output starts with a space
		// before the bracket.
		StringBuffer sb = new StringBuffer();
		sb.append(" [ feedbackId=" + feedbackId);
		sb.append(", content=" + content);
		sb.append(", tel=" + tel);
		sb.append(", qq=" + qq);
		sb.append(", email=" + email);
		sb.append(", feedbackDate=" + feedbackDate);
		sb.append(", feedbackTime=" + feedbackTime);
		sb.append(", readFlag=" + readFlag);
		sb.append(", dealFlag=" + dealFlag);
		sb.append(", dealResult=" + dealResult);
		sb.append(", feekbackComment=" + feekbackComment);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 重写equals方法
	 */
	public boolean equals(Object obj) {
		// A null argument fails instanceof and returns false here.
		if (!(obj instanceof Feedback)) {
			return false;
		}
		Feedback obj1 = (Feedback) obj;
		// Compares all eleven fields through their printed form. The two Date fields go through
		// Date.toString, which shows whole seconds, so dates that differ only in milliseconds
		// still match.
		return this.toString().equals(obj1.toString());
	}

	@Override
	public int hashCode() {
		// Hashing the same string that equals uses keeps equal objects at equal hash codes. The
		// string is rebuilt on every call.
		return toString().hashCode();
	}

}
