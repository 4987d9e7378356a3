/* Stand-in for Apple's Core Audio Java CFString wrapper, written from the project's callers. */
package com.apple.audio.util;

public class CAFString {

	String _string;

	public CAFString(String string) {
		_string = string;
	}

	public String toString() {
		return _string;
	}
}
