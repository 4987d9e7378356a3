package com.alletro.util;

/** Read-only access to named string settings, as Debug.readDebugProperties reads them. */
public interface Parameters {
	public boolean contains(String key);
	public String get(String key);
}
