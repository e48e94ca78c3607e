/*
 * Sends a GET request for fee records between two stations and passes the decoded list or a fault
 * to the given callbacks.
 */
package direction.freewaypublic.feequery.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.freewaypublic.feequery.data.Feedata;

import java.util.List;

public class FeeDataServiceRO {
	private static final String PATH = "feeQuery";
	
	public void getSearchFeeData(String entryStation,String exitStation,
			ResultCallback<List<Feedata>> resultCallback, FaultCallback faultCallback){
		
		// The entry and exit stations form the path suffix, for example "12/34", and
		// Feedata[].class tells the helper how to decode the returned array.
		new RoHelper<Feedata>().getListByObjectUseGetMethod(PATH,entryStation+"/"+exitStation, Feedata[].class, resultCallback, faultCallback);
	}
}
