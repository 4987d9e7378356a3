/* Stand-in for Apple's Core Audio Java utilities, written from the project's callers. */
package com.apple.audio.util;

public class CAUtils {

	public static int UByte2Int(byte b) {
		return b & 0xFF;
	}
}
