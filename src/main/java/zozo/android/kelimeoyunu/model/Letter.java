/*
 * Holds one board character and whether a found word covered it; every new letter starts unused.
 */
package zozo.android.kelimeoyunu.model;

import java.io.Serializable;

public class Letter implements Serializable {
	private static final long serialVersionUID = 1L;
	public char ch;
	public boolean used;

	public Letter() {
		used = false;
	}

	public Letter(char letter) {
		ch=letter;
		used = false;
	}

	public String toString() {
		return Character.toString(ch);
	}

}
