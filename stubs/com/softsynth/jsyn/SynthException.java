/* Stand-in for JSyn's engine exception, written from the project's callers: unchecked. */
package com.softsynth.jsyn;

public class SynthException extends RuntimeException {

	public SynthException(String message) {
		super(message);
	}
}
