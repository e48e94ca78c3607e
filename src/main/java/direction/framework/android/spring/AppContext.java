/*
 * Picks the server host, builds the service, update-descriptor and database URLs from it, and
 * hands out preconfigured RestTemplate instances, all through one lazily created instance. The
 * constructor chooses the host. In develop mode with a configured "host" property it uses that
 * host as given. Otherwise it reuses the host saved in shared preferences, or asks
 * ServerAddressPool for one, and appends port 8088. When a request fails,
 * onUsingServerCannotAccess moves to the next untried pool host, saves it, and rebuilds every
 * derived URL through setOtherUrl.
 */
package direction.framework.android.spring;

import direction.framework.android.util.AppConfigPropertySource;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.EasyToast;
import direction.framework.android.util.PropertieUtils;
import direction.framework.android.util.SharedPreferencesUtil;

import java.util.HashSet;
import java.util.Set;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/** 
 * 应用程序上下文，记录一些应用程序级别的信息
 */  
public class AppContext {
	
	/**
	 * Shared-preferences key under which the chosen host, without port, is kept across launches.
	 */
	private static final String USING_HOST_KEY	= "usingHost";

	/**
	 * Connect timeout in milliseconds (5 s), used by both RestTemplate factories.
	 */
	private final static int DEFAULT_CONNECT_TIME_OUT = 5 * 1000;
	
	/**
	 * Read timeout in milliseconds (10 s), used only by getDefaultRestTemplate; createRestTemplate
	 * takes its own.
	 */
	private final static int DEFAULT_READ_TIME_OUT = 10 * 1000;
	
	/**
	 * Filled by getInstance and cleared by destroy, so the next getInstance runs host selection
	 * again.
	 */
	private static AppContext instance = null;
	
	/**
	 * When null, getAppConfigPropertySource falls back to the properties-file source.
	 */
	private static AppConfigPropertySource appConfigPropertySource;
	
	private String webRootPath = "";//网络通讯接口路径地址
	
	private String baseUrl = "";
	
	private String updateFilePath = "";

	private String dbPackagePath = "";
	
	/**
	 * Host in use, without port; when it equals the pool's domain name, every pool IP has already
	 * been tried.
	 */
	private String usingHost;
	
	/**
	 * Time in ms of the last host switch; -1 lets the first failure always switch.
	 */
	private long lastChangeHostTime 	= -1;
	
	/**
	 * Hosts tried in this process; getNextHost skips them and clears them once the domain name has
	 * been reached.
	 */
	private Set<String> triedHostList	= new HashSet<String>();
	
	//默认采用properties文件的方式，可以通过setAppConfigPropertySource重新指定其他方式的配置，比如使用SharedPreferences存储
	private static AppConfigPropertySource defaultAppConfigPropertySource = new AppConfigPropertySource() {
		@Override
		public String getPropertie(String propertie, String defaultValue) {
			return new PropertieUtils().getPropertie(propertie, defaultValue);
		}
	};
	
	private AppContext() {
		// The property source is read only here, so setAppConfigPropertySource must be called
		// before the first getInstance to have any effect.
		final String host = getAppConfigPropertySource().getPropertie("host", null);
		// In develop mode the configured host is used as given, with no port appended; the toast
		// is posted to the UI thread because this constructor can run on a worker thread.
		if (AppUtil.isDevelop() && host != null) {
			webRootPath = "http://" + host + "/FreewayPublicServer";
			AppUtil.getMainActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					EasyToast.showMsgShort(host);
				}
			});
		} else {
			String hostWithoutPort = getLastAccessHostFromSharedPreference();
			// Reading the saved host also seeds usingHost and triedHostList, so a later failover
			// skips it.
			if (hostWithoutPort == null) {//之前没有保存过使用过的地址，就从IP池中选一个
				hostWithoutPort 	= getNextHost();				
			}
			webRootPath 	= "http://" + hostWithoutPort + ":8088/FreewayPublicServer";
		}
		// Must run after webRootPath is set, since every other URL is derived from it.
		setOtherUrl();
	}

	/**
	 * Synchronized, so concurrent first calls build only one instance.
	 */
	public synchronized static AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	private String getLastAccessHostFromSharedPreference() {
		String lastAccessHost = null;
		// Under unit tests, preferences are skipped and the result is always null, so the pool
		// chooses.
		if (!AppUtil.isUnitTest) {
			lastAccessHost = SharedPreferencesUtil.getString(USING_HOST_KEY, null);
			if (lastAccessHost != null) {
				usingHost = lastAccessHost;
				triedHostList.add(usingHost);
			}
		}
		return lastAccessHost;
	}

	private String getNextHost() {
		ServerAddressPool serverAddressPool = new ServerAddressPool();
		// Example: IPs A and B have both failed, so the pool returned the domain; when that fails
		// too, the tried set is emptied and selection restarts from the device-id pick.
		if (usingHost != null && usingHost.equals(serverAddressPool.getDomainName())) {
			triedHostList.clear();//都用过了，一个个试都不行，那就从头开始
			usingHost = null;
		}
		// With an empty tried set, the pool picks by device-id hash, so a given device starts on
		// the same IP.
		String hostWithoutPort = serverAddressPool.getNextHost(triedHostList, AppUtil.getDeviceId());
		usingHost = hostWithoutPort;
		triedHostList.add(usingHost);
		if (!AppUtil.isUnitTest) {
			SharedPreferencesUtil.saveString(USING_HOST_KEY, usingHost);
		}
		return hostWithoutPort;
	}
	
	public String getBaseUrl() {
		System.out.println("baseUrl=" + baseUrl);
		return baseUrl;
	}

	
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	
	public RestTemplate getDefaultRestTemplate() {
		 RestTemplate restTemplate = new RestTemplate();
		 SimpleClientHttpRequestFactory clientHttpRequestFactory = new SimpleClientHttpRequestFactory();
		 clientHttpRequestFactory.setConnectTimeout(DEFAULT_CONNECT_TIME_OUT);
		 clientHttpRequestFactory.setReadTimeout(DEFAULT_READ_TIME_OUT);
		 restTemplate.setRequestFactory(clientHttpRequestFactory);
		 restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
		 return restTemplate;
	}
	
	/**
	 * Takes seconds and converts to ms, e.g. 30 gives 30000; the connect timeout stays 5000.
	 */
	public RestTemplate createRestTemplate(int readTimeoutSeconds) {
		 RestTemplate restTemplate = new RestTemplate();
		 SimpleClientHttpRequestFactory clientHttpRequestFactory = new SimpleClientHttpRequestFactory();
		 clientHttpRequestFactory.setConnectTimeout(DEFAULT_CONNECT_TIME_OUT);
		 clientHttpRequestFactory.setReadTimeout(readTimeoutSeconds * 1000);
		 restTemplate.setRequestFactory(clientHttpRequestFactory);
		 restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
		 return restTemplate;
	}

	public String getUpdateFilePath() {
		return updateFilePath;
	}

	public String getDbPackagePath() {
		return dbPackagePath;
	}

	public String getWebRootPath() {
		return webRootPath;
	}
	
	public static AppConfigPropertySource getAppConfigPropertySource() {
		return appConfigPropertySource != null ? appConfigPropertySource : defaultAppConfigPropertySource;
	}

	public static void setAppConfigPropertySource(AppConfigPropertySource appConfigPropertySource) {
		AppContext.appConfigPropertySource = appConfigPropertySource;
	}

	public static void resetAppConfigPropertySource() {
		appConfigPropertySource = null;
	}

	/**
	 * Synchronized together with the 5-second window: failures at t=0 ms and t=3000 ms cause one
	 * switch, and a failure at t=6000 ms causes another.
	 */
	public synchronized void onUsingServerCannotAccess() {
		if (AppUtil.isDevelop()) {
			return;//开发者模式下不自动切换IP
		}
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastChangeHostTime < 5000) {
			return;//为防止N个请求同时失败时重复切换地址，5秒内只切换一次
		}
		String hostWithoutPort 	= getNextHost();
		System.out.println("发现服务连不上，下次访问将使用地址:" + hostWithoutPort);
		webRootPath 	= "http://" + hostWithoutPort + ":8088/FreewayPublicServer";
		setOtherUrl();
		lastChangeHostTime = currentTime;
	}

	/**
	 * Call after every change to webRootPath so the three derived paths stay in step.
	 */
	private void setOtherUrl() {
		baseUrl = webRootPath + "/services/rest/";
		updateFilePath = webRootPath + "/ClientUpdate/update_android.xml";
		dbPackagePath = webRootPath + "/ClientUpdate/freeway_public_sqlite.db";
	}
	
	/**
	 * Only the instance is cleared; a custom property source set earlier stays in effect.
	 */
	public static void destroy() {
		instance = null;
	}
}
