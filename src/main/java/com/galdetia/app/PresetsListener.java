/*
 * Callbacks for a full rescan of a preset folder and for one added or replaced document.
 */
package com.galdetia.app;

import java.util.Vector;

public interface PresetsListener
	{
	public void presetsChanged(Object source, Vector docs);
	public void presetAdded(Object source, SFDocument doc);
	}
