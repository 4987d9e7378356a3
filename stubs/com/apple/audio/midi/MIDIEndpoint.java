/*
 * Stand-in for Apple's CoreMIDI Java endpoint, written from the project's callers: one
 * javax.sound.midi device, with the receiver or transmitter the ports open on it.
 */
package com.apple.audio.midi;

import com.apple.audio.CAException;
import com.apple.audio.CAObject;
import com.apple.audio.util.CAFString;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

public class MIDIEndpoint extends CAObject {

	MidiDevice _device;
	Receiver _receiver;
	Transmitter _transmitter;

	MIDIEndpoint(MidiDevice device) {
		_device = device;
	}

	/**
	 * The project asks only for kMIDIPropertyName, so the device's name is returned.
	 */
	public CAFString getStringProperty(CAFString propertyID) throws CAException {
		return new CAFString(_device.getDeviceInfo().getName());
	}
}
