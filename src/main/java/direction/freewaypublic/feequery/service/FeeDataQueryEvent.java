/*
 * Event carrying the outcome of a fee query: QUERY_SUCCESS with the result list, or QUERY_FAIL
 * with no data.
 */
package direction.freewaypublic.feequery.service;

import direction.freewaypublic.feequery.data.Feedata;

import java.util.List;

import strive.event.Event;

public class FeeDataQueryEvent extends Event{

	public static final String QUERY_SUCCESS = "queryFeedataSuccess";
	
	public static final String QUERY_FAIL = "queryFeedataFail";
	
	/**
	 * Set only for success events; fail events leave it null.
	 */
	private List<Feedata> dataResultList;
	 
	
	public List<Feedata> getDataResultList() {
		return dataResultList;
	}

	public void setDataResultList(List<Feedata> dataResultList) {
		this.dataResultList = dataResultList;
	}
	
	public FeeDataQueryEvent(String type) {
		super(type);
	}

}
