/* Stand-in for Apple's CoreMIDI Java packet, written from the project's callers. */
package com.apple.audio.midi;

import com.apple.audio.util.MIDIData;

public class MIDIPacket {

	MIDIData _data;

	MIDIPacket(MIDIData data) {
		_data = data;
	}

	public MIDIData getData() {
		return _data;
	}
}
