/*
 * Client-side wrappers that send sell-info requests through RoHelper: each method builds a fresh
 * RoHelper typed to LocalSpecialtySellInfo, picks one of two endpoint names, and hands the outcome
 * to the caller's callbacks instead of returning it. List queries go to the plural endpoint and
 * decode an array of LocalSpecialtySellInfo, while single-record get, insert, delete and update go
 * to the singular endpoint.
 */
package direction.freewaypublic.localspecialty.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.RestCallBack;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.freewaypublic.localspecialty.data.LocalSpecialtySellInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalSpecialtySellInfoServiceRO {
	private static final String	LOG_TAG			= LocalSpecialtySellInfoServiceRO.class
														.getName();

	/**
	 * Endpoint name for operations on one record: get by id, insert, delete and update.
	 */
	private static final String	PATH			= "localSpecialtySellInfo";

	/**
	 * Endpoint name shared by the two list queries below.
	 */
	private static final String	GET_ALL_PATH	= "localSpecialtySellInfos";



	/**
	 * Wraps the id in a one-entry map under the key localspecialtySearch and passes callBack in
	 * both the result and the fault slot, so one object receives either outcome.
	 */
	public void getLocalSpecialtySellInfosByLocalSpecialty(
			String localSpecialtyId,
			RestCallBack<List<LocalSpecialtySellInfo>> callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("localspecialtySearch", localSpecialtyId);
		new RoHelper<LocalSpecialtySellInfo>().getListByObject(GET_ALL_PATH,
				params, LocalSpecialtySellInfo[].class, callBack, callBack);
	}

	/**
	 * Forwards the caller's untyped map to the list endpoint unchanged.
	 */
	public void getAllLocalSpecialtySellInfo(Map params,
			ResultCallback<List<LocalSpecialtySellInfo>> resultCallback,
			FaultCallback faultCallback) {
		new RoHelper<LocalSpecialtySellInfo>().getListByObject(GET_ALL_PATH,
				params, LocalSpecialtySellInfo[].class, resultCallback,
				faultCallback);
	}

	public void getLocalSpecialtySellInfo(String id,
			ResultCallback<LocalSpecialtySellInfo> resultCallback,
			FaultCallback faultCallback) {
		new RoHelper<LocalSpecialtySellInfo>().getObjectByString(PATH, id,
				LocalSpecialtySellInfo.class, resultCallback, faultCallback);

	}

	public void insertLocalSpecialtySellInfo(
			LocalSpecialtySellInfo localSpecialtySellInfo,
			ResultCallback<LocalSpecialtySellInfo> resultCallback,
			FaultCallback faultCallback) {
		new RoHelper<LocalSpecialtySellInfo>().insert(PATH,
				localSpecialtySellInfo, LocalSpecialtySellInfo.class,
				resultCallback, faultCallback);
	}

	public void deleteLocalSpecialtySellInfo(String id,
			ResultCallback<Void> resultCallback, FaultCallback faultCallback) {
		new RoHelper<LocalSpecialtySellInfo>().delete(PATH, id, resultCallback,
				faultCallback);

	}

	public void updateLocalSpecialtySellInfo(
			LocalSpecialtySellInfo localSpecialtySellInfo,
			ResultCallback<LocalSpecialtySellInfo> resultCallback,
			FaultCallback faultCallback) {
		new RoHelper<LocalSpecialtySellInfo>().update(PATH,
				localSpecialtySellInfo, LocalSpecialtySellInfo.class,
				resultCallback, faultCallback);
	}
}
