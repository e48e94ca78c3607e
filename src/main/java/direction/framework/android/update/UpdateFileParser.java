/*
 * Fetches the update descriptor over HTTP and pull-parses it into an UpdateInfo. Only start tags
 * named versionCode, versionName, minUsableClientVersionCode and url are read and every other
 * element is skipped, so a missing element leaves its field at 0 or null. The stream is closed and
 * the connection dropped whether parsing returns or throws.
 */
package direction.framework.android.update;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 读取服务端的更新描述文件：
 * &lt;update&gt;&lt;versionCode/&gt;&lt;versionName/&gt;&lt;minUsableClientVersionCode/&gt;&lt;url/&gt;&lt;/update&gt;
 */
public class UpdateFileParser {

	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIME_OUT = 5000;

	/**
	 * 连接或读取超时抛出SocketTimeoutException
	 */
	public static UpdateInfo parse(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		InputStream in = conn.getInputStream();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			UpdateInfo info = new UpdateInfo();
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("versionCode".equals(name)) {
					// Text that is not a number throws NumberFormatException, which reaches the
					// caller.
					info.setVersionCode(Integer.parseInt(parser.nextText().trim()));
				} else if ("versionName".equals(name)) {
					info.setVersionName(parser.nextText().trim());
				} else if ("minUsableClientVersionCode".equals(name)) {
					info.setMinUsableClientVersionCode(Integer.parseInt(parser.nextText().trim()));
				} else if ("url".equals(name)) {
					info.setUrl(parser.nextText().trim());
				}
			}
			return info;
		} finally {
			in.close();
			conn.disconnect();
		}
	}
}
