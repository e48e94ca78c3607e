package direction.framework.android.ro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import direction.framework.android.spring.AppContext;
import direction.framework.android.util.AppUtil;
import direction.freewaypublic.TestSupport;
import direction.pub.systemconfig.data.SystemConfig;

import org.codehaus.jackson.io.JsonStringEncoder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** RoHelper against a small endpoint on 127.0.0.1 that echoes what it is sent. */
@RunWith(RobolectricTestRunner.class)
public class RoHelperTest {

	private HttpServer endpoint;
	/**
	 * Set by the callbacks and polled by waitUntil, so atomic references are used to share them.
	 */
	private final AtomicReference<Object> result = new AtomicReference<Object>();
	private final AtomicReference<Fault> fault = new AtomicReference<Fault>();
	private final ResultCallback<Object> onResult = new ResultCallback<Object>() {
		@Override
		public void run(Object value) {
			// A null value is stored as the text null, because a null reference would look like no
			// answer yet.
			result.set(value == null ? "null" : value);
		}
	};
	private final FaultCallback onFault = new FaultCallback() {
		@Override
		public void run(Fault f) {
			fault.set(f);
		}
	};

	@Before
	public void startEndpoint() throws Exception {
		// Port 0 asks the system for any free port; backlog 0 takes the default.
		endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		endpoint.createContext("/FreewayPublicServer/services/rest/", this::answer);
		endpoint.start();
		// The settings must name the chosen port before the context is dropped and AppUtil
		// initialised again, so the rebuilt context reads this address.
		TestSupport.writeDevSettings("127.0.0.1:" + endpoint.getAddress().getPort());
		AppContext.destroy();
		AppUtil.initUtil(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@After
	public void stopEndpoint() throws Exception {
		endpoint.stop(0);
		// Restores the device settings and drops the context so later tests do not reach the
		// stopped endpoint.
		TestSupport.prepareDevice();
		AppContext.destroy();
	}

	/** "<method> <path> <body>" comes back as one SystemConfig (or a list of one); "fail" answers 500, "busy" 503. */
	private void answer(HttpExchange exchange) throws java.io.IOException {
		// Keeps only what follows rest/; for example
		// /FreewayPublicServer/services/rest/configs/0301/800 becomes configs/0301/800.
		String path = exchange.getRequestURI().getPath().replaceFirst(".*/rest/", "");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(body);
		String text = exchange.getRequestMethod() + " " + path + " " + body.toString("UTF-8");
		// The echoed text is escaped for JSON, so quotes in a body such as {"idSearch":"x"} stay
		// valid inside paramValue.
		String json = "{\"id\":\"1\",\"paramValue\":\"" + new String(JsonStringEncoder.getInstance().quoteAsString(text)) + "\"}";
		int status = 200;
		String type = "application/json";
		// The order of checks matters: a DELETE to a fail or busy path still gets the error status
		// rather than 204.
		if (path.startsWith("configs")) {
			json = "[" + json + "]";
		} else if (path.startsWith("fail")) {
			status = 500;
			type = "text/html";
			// The exception text sits in the last pre; the fault test below expects its message
			// taken from there.
			json = "<html><pre>first</pre><pre>java.lang.IllegalStateException: 参数错误\n\tat Server.run</pre></html>";
		} else if (path.startsWith("busy")) {
			status = 503;
		} else if (exchange.getRequestMethod().equals("DELETE")) {
			// A length of -1 declares no body, so the exchange is closed here without writing one.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
			return;
		}
		byte[] bytes = json.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
		// The length counts UTF-8 bytes, not characters, since each Chinese character takes
		// several bytes.
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Object call(Runnable request) throws Exception {
		// Both references are cleared first so the wait sees only this call's outcome.
		result.set(null);
		fault.set(null);
		request.run();
		TestSupport.waitUntil(() -> result.get() != null || fault.get() != null);
		// Returns null when a fault arrived instead of a result.
		return result.get();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Test
	public void listObjectInsertUpdateAndDeleteCalls() throws Exception {
		final RoHelper<SystemConfig> helper = new RoHelper<SystemConfig>();
		// The raw type lets the Object callback stand where a list callback is expected, which the
		// suppression allows.
		ResultCallback list = onResult;
		List<SystemConfig> configs = (List<SystemConfig>) call(() -> helper.getListByObject("configs",
				Collections.singletonMap("idSearch", "x"), SystemConfig[].class, list, onFault));
		// getListByObject sends a POST with the map serialized as the JSON body.
		assertEquals("POST configs {\"idSearch\":\"x\"}", configs.get(0).getParamValue());

		configs = (List<SystemConfig>) call(() -> helper.getListByObjectUseGetMethod("configs", "0301/800", SystemConfig[].class, list, onFault));
		// The GET form appends the string to the path and sends an empty body, hence the trailing
		// space.
		assertEquals("GET configs/0301/800 ", configs.get(0).getParamValue());

		ResultCallback one = onResult;
		SystemConfig config = (SystemConfig) call(() -> helper.getObjectByString("config", "a b", SystemConfig.class, one, onFault));
		// The space in a b comes back unencoded because getPath decodes the request path.
		assertEquals("GET config/a b ", config.getParamValue());

		final SystemConfig sent = new SystemConfig();
		sent.setId("k");
		config = (SystemConfig) call(() -> helper.insert("config", sent, SystemConfig.class, one, onFault));
		// Only the start and the id field are checked, leaving the other serialized fields
		// unconstrained.
		assertTrue(config.getParamValue().startsWith("POST config {"));
		assertTrue(config.getParamValue().contains("\"id\":\"k\""));
		config = (SystemConfig) call(() -> helper.update("config", sent, SystemConfig.class, one, onFault));
		assertTrue(config.getParamValue().startsWith("PUT config {"));

		ResultCallback deleted = onResult;
		// A 204 with no body gives a null result, which the callback records as the text null.
		assertEquals("null", call(() -> new RoHelper<Void>().delete("config", "k", deleted, onFault)));
		assertNull(fault.get());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Test
	public void serverErrorBecomesAFaultWithTheTextOfTheLastPre() throws Exception {
		ResultCallback one = onResult;
		call(() -> new RoHelper<SystemConfig>().getObjectByString("fail", "1", SystemConfig.class, one, onFault));
		assertNull(result.get());
		// The fault info is the text after the exception class and colon, leading space kept,
		// while the stack info adds a server-error prefix to the whole last pre.
		assertEquals(" 参数错误", fault.get().getErrorInfo());
		assertTrue(fault.get().getServerStackInfo().startsWith("[服务端错误]java.lang.IllegalStateException"));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Test
	public void anUnavailableServerAndARefusedConnectionAreFaultsOfTheirOwn() throws Exception {
		ResultCallback one = onResult;
		call(() -> new RoHelper<SystemConfig>().getObjectByString("busy", "1", SystemConfig.class, one, onFault));
		// A 503 becomes a fault whose info includes the status code.
		assertTrue(fault.get().getErrorInfo(), fault.get().getErrorInfo().contains("503"));

		// With the endpoint stopped, the same port refuses the connection, which must also arrive
		// as a fault rather than a result.
		endpoint.stop(0);
		call(() -> new RoHelper<SystemConfig>().getObjectByString("config", "1", SystemConfig.class, one, onFault));
		assertTrue(fault.get().getErrorInfo(), fault.get().getErrorInfo().contains("Connection refused"));
	}
}
