/* Stand-in for Apple's CoreMIDI Java constants, written from the project's callers. */
package com.apple.audio.midi;

import com.apple.audio.util.CAFString;

public class MIDIConstants {

	public static final CAFString kMIDIPropertyName = new CAFString("name");
}
