/*
 * Contract for awarding and spending amounts of coins.
 */
package zozo.android.common.utils;

public interface ICoinsManager {
	void awardCoins(int amount);
	void spendCoins(int amount);
}
