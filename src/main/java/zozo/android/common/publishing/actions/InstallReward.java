/*
 * Reward action that completes once a given package is installed on the device, as checked through
 * the Utils singleton. Equality and hashing use only the package name, so two rewards for one
 * package count as the same action whatever their amounts.
 */
package zozo.android.common.publishing.actions;

import zozo.android.common.publishing.policy.Utils;

public class InstallReward implements IActionReward {

	private final String packageName;
	private final int reward;

	public InstallReward (String packageName, int reward) {
		this.packageName = packageName;
		this.reward = reward;
	}
	
	@Override
	public boolean isComplete() {
		// Needs Utils.init to have run first, and a positive check also stores the package as once
		// installed.
		return Utils.getInstance().isCurrentlyInstalled(packageName);		
	}

	@Override
	public int rewardAmount() {
		return reward;
	}
	
	@Override
	public String toString() {
		return "Installing " + packageName;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (o == null || o.getClass() != getClass()) return false;


		InstallReward other = (InstallReward) o;

		return packageName.equals(other.packageName);
	}
	
	@Override
	public int hashCode () {
		return packageName.hashCode();
	}

}
