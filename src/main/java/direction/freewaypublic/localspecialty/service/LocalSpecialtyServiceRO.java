/*
 * Client-side wrappers for local-specialty requests through RoHelper, each creating a new RoHelper
 * typed to LocalSpecialty and delivering results only through callbacks. The three list queries
 * pass one SimpleRestCallBack in both the result and fault slot and decode LocalSpecialty arrays,
 * differing only in endpoint name and in what they send as the parameter: a map, a list of road
 * query ranges, or a sell-place string. Single-record get, insert, delete and update use the
 * singular endpoint with separate result and fault callbacks.
 */
package direction.freewaypublic.localspecialty.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.framework.android.ro.SimpleRestCallBack;
import direction.freewaypublic.localspecialty.data.LocalSpecialty;
import direction.freewaypublic.localspecialty.data.LocalSpecialtySellInfoQueryData;

import java.util.List;
import java.util.Map;

public class LocalSpecialtyServiceRO {
	private static final String	LOG_TAG							= LocalSpecialtyServiceRO.class
																		.getName();

	private static final String	PATH							= "localSpecialty";

	private static final String	GET_ALL_PATH					= "localSpecialtys";
	
	private static final String	GET_LOCAL_SPECIALTIES_BY_ROADS	= "getLocalSpecialtiesByRoads";

	private static final String	GET_LOCAL_SPECIALTIES_BY_SELL_PLACE	= "getLocalSpecialtiesBySellPlace";

	public void getAllLocalSpecialty(Map params,
			SimpleRestCallBack<List<LocalSpecialty>> callBack) {
		new RoHelper<LocalSpecialty>().getListByObject(GET_ALL_PATH, params,
				LocalSpecialty[].class, callBack, callBack);
	}
	
	/**
	 * Sends the whole list of LocalSpecialtySellInfoQueryData (road, direction, position range) as
	 * the request parameter in place of a map.
	 */
	public void getLocalSpecialtiesByRoads(List<LocalSpecialtySellInfoQueryData> localSpecialtySellInfoQueryDatas,
			SimpleRestCallBack<List<LocalSpecialty>> callBack) {
		new RoHelper<LocalSpecialty>().getListByObject(GET_LOCAL_SPECIALTIES_BY_ROADS, localSpecialtySellInfoQueryDatas,
				LocalSpecialty[].class, callBack, callBack);
	}

	/**
	 * Same list call as above, but the parameter is a bare sell-place string.
	 */
	public void getLocalSpecialtiesBySellPlace(String sellPlace,
			SimpleRestCallBack<List<LocalSpecialty>> callBack) {
		new RoHelper<LocalSpecialty>().getListByObject(GET_LOCAL_SPECIALTIES_BY_SELL_PLACE, sellPlace,
				LocalSpecialty[].class, callBack, callBack);
	}

	public void getLocalSpecialty(String id,
			ResultCallback<LocalSpecialty> resultCallback,
			FaultCallback faultCallback) {
		new RoHelper<LocalSpecialty>().getObjectByString(PATH, id,
				LocalSpecialty.class, resultCallback, faultCallback);

	}

	public void insertLocalSpecialty(LocalSpecialty localSpecialty,
			ResultCallback<LocalSpecialty> resultCallback,
			FaultCallback faultCallback) {
		new RoHelper<LocalSpecialty>().insert(PATH, localSpecialty,
				LocalSpecialty.class, resultCallback, faultCallback);
	}

	/**
	 * Delete yields no body, so the result callback is typed to Void.
	 */
	public void deleteLocalSpecialty(String id,
			ResultCallback<Void> resultCallback, FaultCallback faultCallback) {
		new RoHelper<LocalSpecialty>().delete(PATH, id, resultCallback,
				faultCallback);

	}

	public void updateLocalSpecialty(LocalSpecialty localSpecialty,
			ResultCallback<LocalSpecialty> resultCallback,
			FaultCallback faultCallback) {
		new RoHelper<LocalSpecialty>().update(PATH, localSpecialty,
				LocalSpecialty.class, resultCallback, faultCallback);
	}
}
