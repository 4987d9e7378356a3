/*
 * Stand-in for Apple's CoreMIDI Java output port, written from the project's callers: it opens the
 * destination's javax.sound.midi device on first use and sends each packet as one message.
 */
package com.apple.audio.midi;

import com.apple.audio.CAException;
import com.apple.audio.util.MIDIData;

import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.ShortMessage;

public class MIDIOutputPort {

	MIDIOutputPort() {
	}

	public void send(MIDIEndpoint destination, MIDIPacketList list) throws CAException {

		if (destination._receiver == null) {
			try {
				destination._device.open();
				destination._receiver = destination._device.getReceiver();
			}
			catch (MidiUnavailableException e) {
				throw new CAException(e.toString());
			}
		}

		for (int i = 0; i < list.numPackets(); i++) {
			MIDIData data = list.getPacket(i).getData();
			byte[] bytes = new byte[data.getMIDIDataLength()];
			for (int k = 0; k < bytes.length; k++) bytes[k] = data.getByteAt(data.getMIDIDataOffset() + k);
			// The protected constructor takes the bytes as they are, two or three of them.
			destination._receiver.send(new ShortMessage(bytes) {}, -1);
		}
	}
}
