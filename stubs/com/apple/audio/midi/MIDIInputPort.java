/*
 * Stand-in for Apple's CoreMIDI Java input port, written from the project's callers: it opens the
 * source's javax.sound.midi device and hands each message it transmits to the read proc.
 */
package com.apple.audio.midi;

import com.apple.audio.CAException;
import com.apple.audio.util.MIDIData;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;

public class MIDIInputPort {

	MIDIReadProc _readProc;

	MIDIInputPort(MIDIReadProc readProc) {
		_readProc = readProc;
	}

	public void connectSource(final MIDIEndpoint source) throws CAException {
		try {
			source._device.open();
			source._transmitter = source._device.getTransmitter();
		}
		catch (MidiUnavailableException e) {
			throw new CAException(e.toString());
		}

		source._transmitter.setReceiver(new Receiver() {
			public void send(MidiMessage message, long timeStamp) {
				byte[] bytes = message.getMessage();
				MIDIData data = MIDIData.newMIDIRawData(bytes.length);
				for (int i = 0; i < bytes.length; i++) data.addRawData(bytes[i]);
				_readProc.execute(MIDIInputPort.this, source, new MIDIPacketList(timeStamp, data));
			}

			public void close() {
			}
		});
	}

	/**
	 * Closes the transmitter only; the device stays open.
	 */
	public void disconnectSource(MIDIEndpoint source) {
		source._transmitter.close();
		source._transmitter = null;
	}
}
