/*
 * Builds a random string from two fixed character sets: two characters drawn from class1, followed
 * by length minus two drawn from class2.
 */
package zozo.android.kelimeoyunu;

import zozo.android.common.utils.StdRandom;

public class ExtraStringBuilder {
	public static String pickString(int length)
	{
		// pickN supplies indexes in the range 0 up to the array length. Example: length 5 gives
		// two class1 characters, then three class2 characters.
		int[] c1 = StdRandom.pickN(0, class1.length, 2);
		int[] c2 = StdRandom.pickN(0, class2.length, length-2);
		return charsToString(class1, c1).append(charsToString(class2, c2)).toString();
	}
	
	private static StringBuilder charsToString(char[] chars, int indexes[])
	{
		StringBuilder sb = new StringBuilder();
		for (int i:indexes)
			sb.append(chars[i]);
		return sb;
	}
	static char auch = 0x0627;
	static char youeh = 0x064A;
	static char vav = 0x0648;
	static char noon = 0x0646;
	static char meem = 0x0645;
	static char beh = 0x0628;
	static char reh = 0x0631;
	static char ain = 0x0639;
	static char feh = 0x0641;
	static char ghen = 0x0642;
	static char dal = 0x062F;
	static char ta = 0x062A;
	static char seen = 0x0633;
	static char kaf = 0x0643;
	
	static char class1[] = {auch, youeh, vav, noon, meem};
	static char class2[] = {beh, reh, ain, feh, ghen, dal, ta, seen, kaf};
}
