/*
 * Requests one SystemConfig by id through RoHelper under the "systemconfig" path, handing the
 * outcome to caller-supplied callbacks.
 */
package direction.pub.systemconfig.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.pub.systemconfig.data.SystemConfig;

public class SystemConfigRO {
	private static final String LOG_TAG = SystemConfigRO.class.getName();

	private static final String PATH = "systemconfig";
	private static final String GET_ALL_PATH = "systemconfigs";
	
	/**
	 * Delivers the object to resultCallback, or an error to faultCallback; nothing is returned
	 * directly.
	 */
	public void getSystemConfig(String id,ResultCallback<SystemConfig> resultCallback, FaultCallback faultCallback ) {
		RoHelper<SystemConfig> helper = new RoHelper<SystemConfig>();
		helper.getObjectByString(PATH, id, SystemConfig.class, resultCallback,faultCallback);
	}
		
}
