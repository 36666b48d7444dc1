/*
 * Picks the first ad, in list order, whose package has never been installed. Returns null when
 * every package has been, or when the list is empty.
 */
package zozo.android.common.publishing.policy;

import java.util.Iterator;
import java.util.List;

import zozo.android.common.publishing.HouseAd;

public class FirstUninstalled extends AdPolicy {

	private static final long serialVersionUID = 1L;

	@Override
	public HouseAd pick(List<HouseAd> options) {
		for (HouseAd ad : options ) {
			if (!Utils.getInstance().isEverInstalled(ad.packageName())) 
				return ad;
		}
		return null;
	}

}
