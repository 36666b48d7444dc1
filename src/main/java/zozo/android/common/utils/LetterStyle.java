/*
 * Lists letter image styles; each one builds drawable names from its lowercased constant, e.g.
 * STYLE3 with b gives drawable/letter_b_style3.
 */
package zozo.android.common.utils;

import android.annotation.SuppressLint;

public enum LetterStyle {

	STYLE1_GREEN, STYLE1_YELLOW, STYLE1_GRAY, STYLE3,  STYLE3_2D, ENG;

	@SuppressLint("DefaultLocale")
	public String suffix() {
		return toString().toLowerCase();
	}

	public  String resourceName(String letterName) {
		return "drawable/letter_" + letterName + "_" + suffix();
	}

}
