/*
 * Stand-in for Apple's CoreMIDI Java packet list, written from the project's callers: one packet
 * holding the given data. The time stamp is not kept; every packet goes out at once.
 */
package com.apple.audio.midi;

import com.apple.audio.util.MIDIData;

import java.util.Vector;

public class MIDIPacketList {

	Vector _packets;

	public MIDIPacketList(long timeStamp, MIDIData data) {
		_packets = new Vector();
		_packets.add(new MIDIPacket(data));
	}

	public int numPackets() {
		return _packets.size();
	}

	public MIDIPacket getPacket(int index) {
		return (MIDIPacket)_packets.get(index);
	}
}
