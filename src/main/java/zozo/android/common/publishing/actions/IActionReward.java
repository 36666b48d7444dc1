/*
 * Contract for a reward action: whether it is done, and how many coins it pays.
 */
package zozo.android.common.publishing.actions;

import java.io.Serializable;

public interface IActionReward extends Serializable {
	
	public boolean isComplete() ;
	
	public int rewardAmount();
}
