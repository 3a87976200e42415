/*
 * Listener for MessageListView when a released pull asks for a refresh.
 */
package kankan.wheel.widget;

/**
 * Called by MessageListView when a pull to refresh is released.
 */
public interface OnRefreshListener {
	public void onRefresh();
}
