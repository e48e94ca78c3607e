/*
 * Serializable record of one entry-to-exit time slot and its reliability value, held as text.
 * equals and hashCode are both built from toString, so two objects match exactly when all six
 * fields render the same text. Any change to the toString format therefore also changes equality
 * and hashing, including for objects already stored in hash-based collections.
 */
package direction.tripreliability.data;

import java.io.Serializable;

public class Usedtimereliability implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private int id;
	
	private int entrystation;
	
	private int exitstation;
	
	private String entrytime;
	
	private String exittime;
	
	private String reliability;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEntrystation() {
		return entrystation;
	}

	public void setEntrystation(int entrystation) {
		this.entrystation = entrystation;
	}

	public int getExitstation() {
		return exitstation;
	}

	public void setExitstation(int exitstation) {
		this.exitstation = exitstation;
	}

	public String getEntrytime() {
		return entrytime;
	}

	public void setEntrytime(String entrytime) {
		this.entrytime = entrytime;
	}

	public String getExittime() {
		return exittime;
	}

	public void setExittime(String exittime) {
		this.exittime = exittime;
	}

	public String getReliability() {
		return reliability;
	}

	public void setReliability(String reliability) {
		this.reliability = reliability;
	}
	
	@Override
	public String toString() {
		// This text is the basis of equals and hashCode, so every field appended here takes part
		// in equality.
		StringBuffer sb = new StringBuffer();
		sb.append(" [ id=" + id);
		sb.append(", entrystation=" + entrystation);
		sb.append(", exitstation=" + exitstation);
		sb.append(", entrytime=" + entrytime);
		sb.append(", exittime=" + exittime);
		sb.append(", reliability=" + reliability);
		sb.append("]");
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Usedtimereliability)) {
			return false;
		}
		Usedtimereliability other = (Usedtimereliability) obj;
		// The id field is part of the text, so two records for the same slot and value but
		// different ids are not equal.
		return this.toString().equals(other.toString());
	}

	@Override
	public int hashCode() {
		// Hashing the same string that equals compares keeps equal objects on equal hash codes.
		return toString().hashCode();
	}
	
	/**
	 * 获取版本，修改，作者信息
	 *
	 * @return
	 */
	public static String getVERInfo() {
		// Returns a fixed keyword string and reads no instance state.
		return "$Date: 2015/08/18 01:10:39 $,$Author: devuser $,$Revision: 1.1 $";
	}
}
