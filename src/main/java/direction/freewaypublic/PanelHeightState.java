/*
 * The heights a panel can take: unInited, min, half and full.
 */
package direction.freewaypublic;

public enum PanelHeightState {
	unInited,
	/**
	 * 代表最小高度状态（只显示标题栏）
	 * */
	min,
	
	/**
	 * 代表一半高度状态（显示地图和标题栏）
	 * */
	half,
	
	/**
	 * 代表全屏高度，应该隐藏标题栏。
	 * */
	full
}
