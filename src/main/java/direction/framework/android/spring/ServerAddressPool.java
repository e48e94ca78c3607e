/*
 * Chooses a server host. The first pick is spread over devices by device-id hash, or is random
 * without an id. After that it takes each untried IP in list order, and the domain name once all
 * IPs are tried.
 */
package direction.framework.android.spring;

import java.util.Random;
import java.util.Set;

public class ServerAddressPool {
	
	private static final String DOMAIN_NAME = "public-server.example";
	private static final String[] IP_LIST = {
		"203.0.113.10",
		"203.0.113.20",
	};
	
	public String getHost(String deviceId) {
		int index = 0;
		if (deviceId == null) {
			index = new Random().nextInt(IP_LIST.length);
		} else {
			// The same device id always maps to the same list index.
			index = Math.abs((deviceId.hashCode())) % IP_LIST.length;
		}
		return IP_LIST[index];
	}
	
	public String getNextHost(Set<String> triedHostList, String deviceId) {
		String nextHost;
		if (triedHostList == null || triedHostList.size() == 0) {
			nextHost = getHost(deviceId);
		} else {
			nextHost = null;
			for (String ip : IP_LIST) {
				if (!triedHostList.contains(ip)) {
					nextHost = ip;
					break;
				}
			}
			if (nextHost == null) {
				nextHost = DOMAIN_NAME;
			}
		}
		return nextHost;
	}
	
	public String getDomainName() {
		return DOMAIN_NAME;
	}
}
