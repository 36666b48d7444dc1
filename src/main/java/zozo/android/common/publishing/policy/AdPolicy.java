/*
 * Base for strategies that choose one house ad from a list, with a factory that maps a
 * configuration name to a policy.
 */
package zozo.android.common.publishing.policy;

import java.io.Serializable;
import java.util.List;

import zozo.android.common.publishing.HouseAd;

public abstract class AdPolicy implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract HouseAd pick(List<HouseAd> options);


	public static AdPolicy makePolicy(String configuration) {
		// Matching is exact and case-sensitive. Any other name, such as "random", yields
		// RandomAdPolicy, and a null name throws NullPointerException.
		return configuration.equals("RandomAdPolicy") ? new RandomAdPolicy() : 
			  configuration.equals("FirstUninstalled") ? new FirstUninstalled():
				 configuration.equals("WeightedUninstalled") ? new WeightedUninstalled ():
				new RandomAdPolicy();
	}
}
