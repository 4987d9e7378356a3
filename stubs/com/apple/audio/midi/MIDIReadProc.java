/* Stand-in for Apple's CoreMIDI Java read callback, written from the project's callers. */
package com.apple.audio.midi;

public interface MIDIReadProc {

	public void execute(MIDIInputPort inputPort, MIDIEndpoint sourceEndpoint, MIDIPacketList packetList);
}
