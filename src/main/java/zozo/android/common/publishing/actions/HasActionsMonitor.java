/*
 * Lets a component expose the ActionsMonitor that tracks its pending reward actions.
 */
package zozo.android.common.publishing.actions;

public interface HasActionsMonitor {
	public ActionsMonitor getActionsMonitor();
}
