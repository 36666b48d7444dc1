package zozo.android.common.utils;

public interface ICoinsManager {
	void awardCoins(int m);
	void spendCoins(int m);
}
