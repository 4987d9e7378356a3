/* Stand-in for Apple's CoreMIDI Java client, written from the project's callers: it makes ports. */
package com.apple.audio.midi;

import com.apple.audio.util.CAFString;

public class MIDIClient {

	/**
	 * The project passes null for the notify callback, and nothing calls it here.
	 */
	public MIDIClient(CAFString name, Object notifyProc) {
	}

	public MIDIOutputPort outputPortCreate(CAFString name) {
		return new MIDIOutputPort();
	}

	public MIDIInputPort inputPortCreate(CAFString name, MIDIReadProc readProc) {
		return new MIDIInputPort(readProc);
	}
}
