/*
 * Sums double or int arrays; an empty array gives 0, and int totals wrap on overflow.
 */
package zozo.android.common.utils;

public class Stats {

	public static double sum(double[] ds) {
		double result = 0;
		for (double d : ds) {
			result+=d;
		}
		return result;
	}

	public static int sum(int[] ns) {
		int result = 0;
		for (int n : ns) {
			result+=n;
		}
		return result;
	}
}
