/*
 * Thin client for the remote log-operation service. Each method creates a new RoHelper and passes
 * it a path constant, the expected result class where one is needed, and the two callbacks.
 * Single-record calls use PATH, the list query uses GET_ALL_PATH, and the batch insert uses
 * logUserOperationList. No method returns data: the outcome arrives only through the
 * ResultCallback or the FaultCallback.
 */
package direction.freewaypublic.useroperation.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.freewaypublic.useroperation.data.LogUserOperation;

import java.util.List;
import java.util.Map;

public class LogUserOperationServiceRO {
	
	private static final String LOG_TAG = LogUserOperationServiceRO.class.getName();
	private static final String GET_ALL_PATH = "logUserOperations";
	private static final String PATH = "logUserOperation";
	/**
	 * Path for the batch insert; despite its lowercase name it is a constant like the others.
	 */
	private static final String logUserOperationList = "logUserOperationList";

	public void getAllLogUserOperation(Map values, final ResultCallback<List<LogUserOperation>> callback, FaultCallback faultCallback){
		// The array class is passed so the helper knows the element type, while the callback
		// receives a List.
		new RoHelper<LogUserOperation>().getListByObject(GET_ALL_PATH, values, LogUserOperation[].class, callback, faultCallback);
	}
	
	public void getLogUserOperation(String id, final ResultCallback<LogUserOperation> callback, FaultCallback faultCallback){
		new RoHelper<LogUserOperation>().getObjectByString(PATH, id, LogUserOperation.class, callback, faultCallback);
	}
	
	public void insertLogUserOperation(LogUserOperation vo, final ResultCallback<LogUserOperation> callback, FaultCallback faultCallback){
		new RoHelper<LogUserOperation>().insert(PATH, vo, LogUserOperation.class, callback, faultCallback);
	}
	
	public void deleteLogUserOperation(String id, final ResultCallback<Void> callback, FaultCallback faultCallback){
		// Delete yields no body, so the helper is typed Void and no result class is passed.
		new RoHelper<Void >().delete(PATH, id, callback, faultCallback);
	}

	public void updateLogUserOperation(LogUserOperation vo, final ResultCallback<LogUserOperation> callback, FaultCallback faultCallback){
		new RoHelper<LogUserOperation>().update(PATH, vo, LogUserOperation.class, callback, faultCallback);
	}
	
	public void insertLogUserOperationList(List<LogUserOperation> list, final ResultCallback<List<LogUserOperation>> callback, FaultCallback faultCallback){
		// The whole list goes out in one insert call; the raw List.class carries no element type.
		new RoHelper<List<LogUserOperation>>().insert(logUserOperationList, list, List.class, callback, faultCallback);
	}

}
