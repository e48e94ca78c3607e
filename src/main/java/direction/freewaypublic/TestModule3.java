/*
 * Module fragment that hides the panel title bar and sets the panel to half height both on start
 * and whenever it is shown again.
 */
package direction.freewaypublic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TestModule3 extends ModuleFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_testmodule3, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.hidePanelTitleBar();
		// The state is stored before halfPanel applies the height.
		this.currentTitleBarState=PanelHeightState.half;
		this.halfPanel();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reapplies the same layout on becoming visible, because another module may have changed
		// the shared panel meanwhile.
		if (!hidden) {
			this.hidePanelTitleBar();
			this.halfPanel();
		}
	}

	@Override
	public void onClickPanelTitleReturn(View view) {
		// The return click is only logged.
		System.out.println("TestModule3.onPanelTitleReturnClick");
	}
	
}
