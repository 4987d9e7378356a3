/* Stand-in for Apple's Core Audio Java exception, written from the project's callers: checked. */
package com.apple.audio;

public class CAException extends Exception {

	public CAException(String message) {
		super(message);
	}
}
