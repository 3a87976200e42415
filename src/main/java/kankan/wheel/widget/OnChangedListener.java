/*
 * Listener that SlipButton calls with the switch's new checked state.
 */
package kankan.wheel.widget;

/**
 * Called by SlipButton when the switch changes state.
 */
public interface OnChangedListener {
	public void onChanged(boolean checked);
}
