/* Stand-in for the Emojicon library (not served by any registry): only the members the app calls. */
package com.rockerhieu.emojicon.emoji;

/** Faces and people. */
public class People {
	/**
	 * Far fewer than the library's.
	 */
	public static final Emojicon[] DATA = { Emojicon.fromCodePoint(0x1f604), Emojicon.fromCodePoint(0x1f60a),
			Emojicon.fromCodePoint(0x1f603), Emojicon.fromCodePoint(0x1f609), Emojicon.fromCodePoint(0x1f60d),
			Emojicon.fromCodePoint(0x1f618), Emojicon.fromCodePoint(0x1f61c), Emojicon.fromCodePoint(0x1f622),
			Emojicon.fromCodePoint(0x1f62d), Emojicon.fromCodePoint(0x1f44d), Emojicon.fromCodePoint(0x1f44f),
			Emojicon.fromCodePoint(0x1f64f) };
}
