/* Stand-in for the Emojicon library (not served by any registry): only the members the app calls. */
package com.rockerhieu.emojicon.emoji;

/** One emoji character. */
public class Emojicon {
	private final String mEmoji;

	public Emojicon(String emoji) {
		mEmoji = emoji;
	}

	public static Emojicon fromCodePoint(int codePoint) {
		return new Emojicon(new String(Character.toChars(codePoint)));
	}

	public String getEmoji() {
		return mEmoji;
	}
}
