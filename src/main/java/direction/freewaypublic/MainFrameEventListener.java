package direction.freewaypublic;

public interface MainFrameEventListener {
	/**
	 * Receives the panel height once panel sizing is done.
	 */
	public abstract void onPanelSizingDone(int panelHeight);
}
