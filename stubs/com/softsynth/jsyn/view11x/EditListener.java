/* Stand-in for JSyn's editor listener, written from the project's callers: told after each edit. */
package com.softsynth.jsyn.view11x;

public interface EditListener {

	public void objectEdited(Object editor, Object points);
}
