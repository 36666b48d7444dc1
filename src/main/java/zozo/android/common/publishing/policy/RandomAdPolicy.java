/*
 * Picks one ad at random via StdRandom.pickOne, without regard to which apps are installed.
 */
package zozo.android.common.publishing.policy;

import java.util.List;

import zozo.android.common.publishing.HouseAd;
import zozo.android.common.utils.StdRandom;

public class RandomAdPolicy extends AdPolicy {

	private static final long serialVersionUID = 1L;

	@Override
	public HouseAd pick(List<HouseAd> options) {
		return StdRandom.pickOne(options);
	}

}
