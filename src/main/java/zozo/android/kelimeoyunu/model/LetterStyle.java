/*
 * Builds drawable names by lower-casing the constant: TUR with letter a gives
 * drawable/letter_a_tur.
 */
package zozo.android.kelimeoyunu.model;

import android.annotation.SuppressLint;

public enum LetterStyle {
	TUR;

	@SuppressLint("DefaultLocale")
	public String suffix() {
		return toString().toLowerCase();
	}

	public String resourceName(String letterName) {
		return "drawable/letter_" + letterName + "_" + suffix();
	}
}
