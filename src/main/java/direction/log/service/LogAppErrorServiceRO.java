/*
 * Runs create, read, update, delete and list operations on LogAppError records through RoHelper,
 * using the "logAppError" path for single records and "logAppErrors" for listing. Each method
 * builds a fresh RoHelper, names the class the reply should decode to, and passes the caller's
 * success and fail callbacks straight through. Results reach the caller only through those
 * callbacks, because every method returns void.
 */
package direction.log.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.log.data.LogAppError;

import java.util.List;
import java.util.Map;

public class LogAppErrorServiceRO {
	private static final String LOG_TAG=LogAppErrorServiceRO.class.getName();
	
	private final static String PATH = "logAppError";

	private final static String GET_ALL_PATH = "logAppErrors";

	public void getAllLogAppError(Map params,
			ResultCallback<List<LogAppError>> success,
			FaultCallback fail) {
		RoHelper<LogAppError> roHelper = new RoHelper<LogAppError>();
		// The list call is given an array class while success expects a List, so getListByObject
		// converts the decoded array into the list.
		Class<LogAppError[]> returnClz = LogAppError[].class;
		roHelper.getListByObject(GET_ALL_PATH, params, returnClz, success, fail);
	}

	public void getLogAppError(String id, ResultCallback<LogAppError> success,
			FaultCallback fail) {
		RoHelper<LogAppError> roHelper = new RoHelper<LogAppError>();
		Class<LogAppError> returnClz = LogAppError.class;
		roHelper.getObjectByString(PATH, id, returnClz, success, fail);
	}

	public void insertLogAppError(LogAppError logAppError,
			ResultCallback<LogAppError> success, FaultCallback fail) {
		RoHelper<LogAppError> roHelper = new RoHelper<LogAppError>();
		Class<LogAppError> returnClz = LogAppError.class;
		roHelper.insert(PATH, logAppError, returnClz, success, fail);
	}


	public void deleteLogAppError(String id, ResultCallback<Void> success,
			FaultCallback fail) {
		RoHelper<LogAppError> roHelper = new RoHelper<LogAppError>();
		// No result class is given here because success takes Void, so there is no body to decode.
		roHelper.delete(PATH, id, success, fail);
	}

	public void updateLogAppError(LogAppError logAppError,
			ResultCallback<LogAppError> success, FaultCallback fail) {
		RoHelper<LogAppError> roHelper = new RoHelper<LogAppError>();
		Class<LogAppError> returnClz = LogAppError.class;
		roHelper.update(PATH, logAppError, returnClz, success, fail);
	}
}
