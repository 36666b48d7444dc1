/*
 * Keeps a list of pending reward actions and pays coins for those that have finished. AddAction
 * queues an action. Each later checkActions call asks every queued action whether it is complete,
 * awards its amount through the coins manager and drops it, leaving unfinished ones for the next
 * check.
 */
package zozo.android.common.publishing.actions;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zozo.android.common.utils.ICoinsManager;

public class ActionsMonitor  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private final ICoinsManager mgr;
	private static final String TAG = "ActionsMonitor";
	private List<IActionReward> pendingActions = new ArrayList<IActionReward>();
	
	public ActionsMonitor (final ICoinsManager coinsMgr) {
		mgr = coinsMgr;
	}
	
	/**
	 * Any equal action already queued is removed first, so an action appears at most once and a
	 * re-added one moves to the end.
	 */
	public void AddAction(IActionReward action) {
		pendingActions.remove(action);
		pendingActions.add(action);
		Log.i(TAG,"ActionsMonitor adding: " + action + " size " + pendingActions.size());
	}

	public void checkActions() {
		Log.i(TAG,"ActionsMonitor checking " + pendingActions.size());
		Iterator<IActionReward> iter = pendingActions.iterator();
		while (iter.hasNext()) {
			IActionReward action = iter.next();
			Log.i(TAG,"ActionsMonitor checking action: " +  action);

			if (action.isComplete()) {
				Log.i(TAG,"ActionsMonitor action complete awarding " + action.rewardAmount());
				award(action.rewardAmount());				
				// Removing through the iterator keeps the loop valid while the list shrinks, and a
				// completed action is paid only once.
				iter.remove();
			}
		}
		Log.i(TAG,"ActionsMonitor after checking " + pendingActions.size());
	}
	
	private void award (int amount) {
		// Without a coins manager, completed actions are still removed but pay nothing.
		if (mgr != null)
			mgr.awardCoins(amount);
	}

}
