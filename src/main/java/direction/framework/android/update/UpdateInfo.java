/*
 * Plain holder that UpdateFileParser fills from the server's descriptor. A field whose element is
 * missing keeps its default, 0 for the two codes and null for the strings, so callers should treat
 * 0 and null as absent rather than as real versions.
 */
package direction.framework.android.update;

/**
 * 服务端发布的客户端版本信息
 */
public class UpdateInfo {

	/**
	 * 最新版本号
	 */
	private int versionCode;

	/**
	 * 最新版本名
	 */
	private String versionName;

	/**
	 * 可用的最低客户端版本号，低于它必须更新
	 */
	private int minUsableClientVersionCode;

	/**
	 * 安装包下载地址
	 */
	private String url;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getMinUsableClientVersionCode() {
		return minUsableClientVersionCode;
	}

	public void setMinUsableClientVersionCode(int minUsableClientVersionCode) {
		this.minUsableClientVersionCode = minUsableClientVersionCode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
