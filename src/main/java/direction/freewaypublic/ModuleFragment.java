/*
 * Base class for modules shown in MainFrameFragment's panel. MainFrameFragment calls its hooks
 * after a resize, on title return and favourite clicks and on back presses; the defaults do
 * nothing, and back returns false. Its helpers forward to the static
 * MainFrameFragment.mainFrameFragment and do nothing while that is null.
 */
package direction.freewaypublic;

import android.support.v4.app.Fragment;
import android.view.View;

public class ModuleFragment extends Fragment {
	
	/**
	 * Starts as unInited and changes only through recordCurrentPanelHeight, which halfPanel,
	 * maximizePanel and minimizePanel call; the half path of setPanelHeightState does not.
	 */
	protected PanelHeightState currentTitleBarState;
	public ModuleFragment(){
		this.currentTitleBarState = PanelHeightState.unInited;
	}
	/**
	 * Receives the laid-out panel height in pixels after each resize that actually changed the
	 * height.
	 */
	public void onPanelSizingDone(int currentPanelHeight){
		
	}
	
	public void onClickPanelTitleReturn(View view) {
		
	}

	public void onClickSetFavoriteRoad(View view) {
		
	}
	
	
	protected void showPanelTitleReturnButton(Boolean fromRight){
		if(MainFrameFragment.mainFrameFragment != null){
			MainFrameFragment.mainFrameFragment.showPanelTitleReturnButton(fromRight);
		}
	}
	
	protected void hidePanelTitleReturnButton(){
		if(MainFrameFragment.mainFrameFragment != null){
			MainFrameFragment.mainFrameFragment.hidePanelTitleReturnButton();
		}
	}
	
	protected void showSetFavoriteRoadButton(){
		if(MainFrameFragment.mainFrameFragment != null){
			MainFrameFragment.mainFrameFragment.showSetFavoriteRoadButton();
		}
	}
	
	protected void hideSetFavoriteRoadButton(){
		if(MainFrameFragment.mainFrameFragment != null){
			MainFrameFragment.mainFrameFragment.hideSetFavoriteRoadButton();
		}
	}
	
	protected void showPanelTitleBar(){
		if(MainFrameFragment.mainFrameFragment != null){
			MainFrameFragment.mainFrameFragment.showPanelTitleBar();
		}
	}
	
	protected void hidePanelTitleBar(){
		if(MainFrameFragment.mainFrameFragment != null){
			MainFrameFragment.mainFrameFragment.hidePanelTitleBar();
		}
	}
	
	public void halfPanel(){
		if(MainFrameFragment.mainFrameFragment != null){
			MainFrameFragment.mainFrameFragment.halfPanel();
		}
	}
	
	public void maximizePanel(){
		if(MainFrameFragment.mainFrameFragment != null){
			MainFrameFragment.mainFrameFragment.maximizePanel();
		}
	}
	
	public void minimizePanel(){
		if(MainFrameFragment.mainFrameFragment != null){
			MainFrameFragment.mainFrameFragment.minimizePanel();
		}
	}
	
	public void setPanelHeightState(PanelHeightState panelHeightState){
		if(MainFrameFragment.mainFrameFragment != null){
			MainFrameFragment.mainFrameFragment.setPanelHeightState(panelHeightState);
		}
	}
	
	protected void recordCurrentPanelHeight(PanelHeightState newState){
		this.currentTitleBarState = newState;
	}
	
	/**
	 * false means not handled; MainFrameFragment.onBackPressed returns this value.
	 */
	public boolean onBackPressed(){
		return false;
	}
	
	/**
	 * Returns the last recorded snap state, not a pixel height.
	 */
	public PanelHeightState getPanelHeight(){
		return this.currentTitleBarState;
	}
	
}
