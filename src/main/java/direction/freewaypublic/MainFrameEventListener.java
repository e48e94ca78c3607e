package direction.freewaypublic;

public interface MainFrameEventListener {
	/**
	 * Receives the panel width once panel sizing is done.
	 */
	public abstract void onPanelSizingDone(int panelWidth);
}
