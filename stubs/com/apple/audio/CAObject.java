/*
 * Stand-in for Apple's Core Audio Java object base, written from the project's callers: each
 * object gets an ID, counted up as objects are made, that stays the same for that object.
 */
package com.apple.audio;

public class CAObject {

	private static int _count = 0;

	int _id;

	protected CAObject() {
		_id = ++_count;
	}

	public static int ID(CAObject obj) {
		return obj._id;
	}
}
