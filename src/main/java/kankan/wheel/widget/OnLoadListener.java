/*
 * Listener for MessageListView's request to load the next page.
 */
package kankan.wheel.widget;

/**
 * Called by MessageListView when the footer is reached, to load the next page.
 */
public interface OnLoadListener {
	public void onLoad();
}
