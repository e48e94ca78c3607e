/*
 * Declares four show and hide operations, each tied to the left or right side.
 */
package direction.framework.android.compenents.xlist;

public interface ViewAnimation
{
	public void showFromRight();
	public void showFromLeft();
	public void hideFromLeft();
	public void hideFromRight();
}
