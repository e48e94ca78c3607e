package direction.provincecenter.feedback.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.provincecenter.feedback.data.Feedback;

import java.util.List;
import java.util.Map;

/**
 * Webservices calls related to Feedback
 */
public class FeedbackServiceRO {

	/**
	 * Kept for logging even though nothing here logs.
	 */
	@SuppressWarnings("unused")
	private static final String LOG_TAG = FeedbackServiceRO.class.getName();

	// Webservices path
	private final static String PATH = "feedback";

	/**
	 * Collection path used for list queries. Single-item fetch, insert, update and delete all use
	 * PATH.
	 */
	private final static String GET_ALL_PATH = "feedbacks";

	/**
	 * Gets all Feedback matching the given criteria
	 * 
	 * @param map
	 *            The search criteria.
	 * @param resultCallback
	 *            The results of the operation are returned by calling back
	 *            through the resultCallback instance.
	 * @param faultCallback
	 *            If any problems are encountered the error information will be
	 *            returned through the faultCallback instance.
	 */
	public void getAllFeedback(Map map, final ResultCallback<List<Feedback>> resultCallback,
			final FaultCallback faultCallback) {

		// The map is passed on as the search criteria. Feedback[].class gives RoHelper the element
		// type of the response.
		RoHelper<Feedback> ro = new RoHelper<Feedback>();
		ro.getListByObject(GET_ALL_PATH, map, Feedback[].class, resultCallback, faultCallback);
	}

	/**
	 * Retrieves a Feedback by its id from webservice
	 * 
	 * @param feedbackId
	 * @param resultCallback
	 *            The results of the operation are returned by calling back
	 *            through the resultCallback instance.
	 * @param faultCallback
	 *            If any problems are encountered the error information will be
	 *            returned through the faultCallback instance.
	 */
	public void getFeedback(String feedbackId, final ResultCallback<Feedback> resultCallback,
			final FaultCallback faultCallback) {

		RoHelper<Feedback> ro = new RoHelper<Feedback>();
		// Fetches a single feedback from PATH, keyed by the id string.
		ro.getObjectByString(PATH, feedbackId, Feedback.class, resultCallback, faultCallback);
	}

	/**
	 * Insert Feedback into webserver
	 * 
	 * @param resultCallback
	 *            The results of the operation are returned by calling back
	 *            through the resultCallback instance.
	 * @param faultCallback
	 *            If any problems are encountered the error information will be
	 *            returned through the faultCallback instance.
	 */
	public void insertFeedback(Feedback feedback, ResultCallback<Feedback> resultCallback,
			FaultCallback faultCallback) {

		RoHelper<Feedback> ro = new RoHelper<Feedback>();
		// Insert, update and delete share the same path. Only the RoHelper method called tells
		// them apart.
		ro.insert(PATH, feedback, Feedback.class, resultCallback, faultCallback);

	}

	/**
	 * Delete Feedback from webserver
	 * 
	 * @param feedbackId
	 * @param resultCallback
	 *            The results of the operation are returned by calling back
	 *            through the resultCallback instance.
	 * @param faultCallback
	 *            If any problems are encountered the error information will be
	 *            returned through the faultCallback instance.
	 */

	public void deleteFeedback(String feedbackId, ResultCallback<Void> resultCallback,
			FaultCallback faultCallback) {
		RoHelper<Void> ro = new RoHelper<Void>();
		// A Void result means the callback carries no payload, only the fact of success.
		ro.delete(PATH, feedbackId, resultCallback, faultCallback);
	}

	/**
	 * Update the Feedback on webserver
	 * 
	 * @param resultCallback
	 *            The results of the operation are returned by calling back
	 *            through the resultCallback instance.
	 * @param faultCallback
	 *            If any problems are encountered the error information will be
	 *            returned through the faultCallback instance.
	 */
	public void updateFeedback(Feedback feedback, ResultCallback<Feedback> resultCallback,
			FaultCallback faultCallback) {

		RoHelper<Feedback> ro = new RoHelper<Feedback>();
		ro.update(PATH, feedback, Feedback.class, resultCallback, faultCallback);

	}

}
