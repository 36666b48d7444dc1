/*
 * Chooses among ads whose packages have never been installed, at random in proportion to each ad's
 * weight, and returns null when none remain.
 */
package zozo.android.common.publishing.policy;

import java.util.ArrayList;
import java.util.List;

import zozo.android.common.publishing.HouseAd;
import zozo.android.common.utils.StdRandom;

public class WeightedUninstalled extends AdPolicy {

	private static final long serialVersionUID = 1L;

	@Override
	public HouseAd pick(List<HouseAd> options) {
		final List<HouseAd> available = filterUninstalled(options);
		// Weights are built from the filtered list in the same order, so the index from
		// pickOneWieghted maps back into available. For example, A with weight 1, B with weight 3
		// and an installed C give available [A, B] and weights [1, 3].
		return available.isEmpty() ?  null : available.get(StdRandom.pickOneWieghted(weights(available)));
	}
	
	private int [] weights (List<HouseAd> ads) {
		final int [] result = new int[ads.size()];
		int i = 0;
		for (HouseAd a : ads) {
			result[i++] = a.weight;
		}
		return result;
	}
	
	private List<HouseAd> filterUninstalled(List<HouseAd> options) {
		final List<HouseAd> result = new ArrayList<HouseAd>();
		for (HouseAd ad : options ) {
			if (!Utils.getInstance().isEverInstalled(ad.packageName())) 
				result.add(ad);
		}
		return result;		
	}

}
