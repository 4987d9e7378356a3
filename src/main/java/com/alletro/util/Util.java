package com.alletro.util;

import java.awt.Color;

/** Conversions shared by the resource classes. */
public class Util {

	/**
	 * Reads a colour as Color.decode does, e.g. "#FF8000" or "0xFF8000". A value that does not
	 * parse gives null, as the other typed getters fall back on a missing key.
	 */
	public static Color getColor(String value) {
		try {
			return Color.decode(value.trim());
		}
		catch (NumberFormatException e) {
			return null;
		}
	}
}
