/*
 * Singleton, built in the static initializer, that starts fee queries and reports their results as
 * events. getSearchFeeData hands the request to FeeDataServiceRO and returns at once. The success
 * callback later dispatches QUERY_SUCCESS carrying the list, and the fault callback dispatches
 * QUERY_FAIL with no details. Listeners must be registered through addEventListener before the
 * result arrives.
 */
package direction.freewaypublic.feequery.service;

import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.freewaypublic.feequery.data.Feedata;

import java.util.ArrayList;
import java.util.List;

import strive.event.Event;
import strive.event.EventDispatcher;
import strive.event.IEventDispatcher;

public class FeeDataQueryUtils implements IEventDispatcher {
	
	private static FeeDataQueryUtils instance;
	private EventDispatcher dispatcher;
	static{
		instance = new FeeDataQueryUtils();
	}
	
	private FeeDataQueryUtils(){
		// The dispatcher is given this object as its event target, and the listener methods below
		// delegate to it.
		dispatcher = new EventDispatcher(this);
	}
	
	public static FeeDataQueryUtils getInstance(){
		return instance;
	}
	
	/**
	 * Results arrive only through events; the returned list is a new empty one.
	 */
	public List<Feedata> getSearchFeeData(String entryStation, String exitStation){
		List<Feedata> datas = new ArrayList<Feedata>();
		new FeeDataServiceRO().getSearchFeeData(entryStation, exitStation, new ResultCallback<List<Feedata>>() {

			@Override
			public void run(List<Feedata> result) {
				FeeDataQueryEvent event = new FeeDataQueryEvent(FeeDataQueryEvent.QUERY_SUCCESS);
				event.setDataResultList(result);
				dispatchEvent(event);
			}
		}, new FaultCallback() {

			@Override
			public void run(Fault fault) {
				FeeDataQueryEvent event = new FeeDataQueryEvent(FeeDataQueryEvent.QUERY_FAIL);
				dispatchEvent(event);
			}
		});
		// Nothing adds to this list, so callers must read the data from the QUERY_SUCCESS event.
		return datas;		
	}

	@Override
	public boolean addEventListener(String type, Object listener) {
		return dispatcher.addEventListener(type, listener);
	}

	@Override
	public boolean dispatchEvent(Event event) {
		return dispatcher.dispatchEvent(event);
	}

	@Override
	public boolean hasEventListener(String type) {
		return dispatcher.hasEventListener(type);
	}

	@Override
	public void removeEventListener(String type, Object listener) {
		dispatcher.removeEventListener(type, listener);
	}

}
