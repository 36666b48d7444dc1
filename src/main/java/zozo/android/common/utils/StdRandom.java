package zozo.android.common.utils;

import java.util.List;
import java.util.Random;

public class StdRandom {
	private static final Random random = new Random();

	/** a random int in [0, n) */
	public static int uniform(int n) {
		return random.nextInt(n);
	}

	/** a random int in [a, b) */
	public static int uniform(int a, int b) {
		return a + uniform(b - a);
	}

	/** true with probability p */
	public static boolean bernoulli(double p) {
		return random.nextDouble() < p;
	}

	public static boolean bernoulliPercentage(int percent) {
		return bernoulli(percent / 100.0);
	}

	public static <T> T pickOne(List<T> list) {
		return list.get(uniform(list.size()));
	}

	/** an index drawn in proportion to its weight */
	public static int pickOneWieghted(int[] weights) {
		int r = uniform(Stats.sum(weights));
		int i = 0;
		while (r >= weights[i]) {
			r -= weights[i++];
		}
		return i;
	}

	/** n distinct ints in [from, to) */
	public static int[] pickN(int from, int to, int n) {
		int[] all = new int[to - from];
		for (int i = 0; i < all.length; i++) {
			all[i] = from + i;
		}
		int[] result = new int[n];
		for (int i = 0; i < n; i++) {
			int j = i + uniform(all.length - i);
			result[i] = all[j];
			all[j] = all[i];
		}
		return result;
	}
}
