/*
 * Callback pair through which RoadGisPointManager reports whether coordinate data loaded.
 */
package direction.map.pointmanage;

/**
 * 坐标管理器初始化监听器
 * 
 */
public interface IRoadGisPointManagerInitListener {
	void onInitFail();

	void onInitSuccess();
}
