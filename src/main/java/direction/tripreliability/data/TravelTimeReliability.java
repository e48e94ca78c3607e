/*
 * Serializable record for one entry/exit station pair at one entry time, carrying the list of
 * Usedtimereliability entries that belong to it. compareTo orders records by their entrytime text,
 * so sorting a list of them arranges it by that string.
 */
package direction.tripreliability.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TravelTimeReliability implements Serializable, Comparable<TravelTimeReliability> {

	private static final long serialVersionUID = 1L;
	
	private int id;
	
	private int entrystation;
	
	private int exitstation;
	
	private String entrytime;
	
	/**
	 * Starts as an empty list, so the getter returns non-null until a setter replaces it.
	 */
	private List<Usedtimereliability> usedTimeReliabilityList = new ArrayList<Usedtimereliability>();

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

	public List<Usedtimereliability> getUsedTimeReliabilityList() {
		return usedTimeReliabilityList;
	}

	/**
	 * Stores the given list itself, so later changes to that list show through this object;
	 * passing null replaces the empty default.
	 */
	public void setUsedTimeReliabilities(List<Usedtimereliability> usedTimeReliabilityList) {
		this.usedTimeReliabilityList = usedTimeReliabilityList;
	}

	@Override
	public int compareTo(TravelTimeReliability o) {
		// Compares character by character: "08:30" sorts before "09:00", but "10:00" sorts before
		// "9:00" because '1' < '9'. A null entrytime on either side throws NullPointerException.
		return this.entrytime.compareTo(o.entrytime);
	}

	@Override
	public String toString() {
		return "TravelTimeReliability [id=" + id + ", entrystation=" + entrystation + ", exitstation=" + exitstation + ", entrytime=" + entrytime + ", usedtimereliabilities="
				+ usedTimeReliabilityList + "]";
	}

	
}
