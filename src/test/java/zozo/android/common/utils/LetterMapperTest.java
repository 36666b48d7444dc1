/*
 * Checks that each letter mapper returns an image for every letter it must. The English mapper
 * covers a to z, a capital Q and the space; the Arabic mapper covers its alphabet and the space in
 * every style except ENG.
 */
package zozo.android.common.utils;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LetterMapperTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void englishMapperGivesEachLetterAndTheSpace() {
		EnglishLetterMapper m = new EnglishLetterMapper(ctx);
		for (char c : "abcdefghijklmnopqrstuvwxyzQ ".toCharArray())
			assertNotNull("[" + c + "]", m.getImg(LetterStyle.ENG, String.valueOf(c)));
	}

	@Test
	public void arabicMapperGivesEachLetterInEachArabicStyle() {
		ArabicLetterMapper m = new ArabicLetterMapper(ctx);
		for (LetterStyle s : LetterStyle.values())
			if (s != LetterStyle.ENG)
				for (char c : "ايئةبتثجحخدذرزسشصضطظعغفقكلمنهو ىأإآءؤ".toCharArray())
					assertNotNull(s + " " + c, m.getImg(s, String.valueOf(c)));
		// A Latin letter is outside the Arabic map and must raise IllegalArgumentException.
		try {
			m.getImg(LetterStyle.STYLE3, "x");
			fail("a letter it does not map");
		} catch (IllegalArgumentException expected) {
		}
	}
}
