/*
 * Checks ExtraStringBuilder.pickString for lengths 2 up to 2 plus the size of class2, with twenty
 * draws per length. The first two letters must come from class1, the rest from class2, and no
 * letter may repeat. Across all draws, every class1 letter must appear in first place.
 */
package zozo.android.kelimeoyunu;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExtraStringBuilderTest {
	@Test
	public void picksTwoDistinctLettersOfTheFirstClassThenDistinctOnesOfTheSecond() {
		String first = new String(ExtraStringBuilder.class1), second = new String(ExtraStringBuilder.class2);
		Set<Character> seenFirst = new HashSet<Character>();
		// The upper bound is the longest length where class2 can still fill every place after the
		// first two without a repeat; at that length all of class2 is used.
		for (int n = 2; n <= 2 + second.length(); n++) {
			for (int k = 0; k < 20; k++) {
				String s = ExtraStringBuilder.pickString(n);
				assertEquals(n, s.length());
				Set<Character> distinct = new HashSet<Character>();
				for (int i = 0; i < n; i++) {
					assertTrue(s, (i < 2 ? first : second).indexOf(s.charAt(i)) >= 0);
					assertTrue("no letter twice: " + s, distinct.add(s.charAt(i)));
				}
				seenFirst.add(s.charAt(0));
			}
		}
		assertEquals("every first-class letter comes up", first.length(), seenFirst.size());
	}
}
