/*
 * Stand-in for the old native JSyn synthesis engine: written from the project's callers only.
 * The envelope players here compute their output in Java, so there is no engine to start.
 */
package com.softsynth.jsyn;

public class Synth {

	public static void startEngine(int flags) {
	}

	public static void stopEngine() {
	}
}
