/*
 * Stand-in for Apple's CoreMIDI Java device list, written from the project's callers: the
 * javax.sound.midi devices in MidiSystem order, sequencers left out. Listing opens nothing.
 */
package com.apple.audio.midi;

import com.apple.audio.CAException;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequencer;

import java.util.Vector;

public class MIDISetup {

	public static int getNumberOfDestinations() throws CAException {
		return devices(true).size();
	}

	public static MIDIEndpoint getDestination(int index) throws CAException {
		return new MIDIEndpoint((MidiDevice)devices(true).get(index));
	}

	public static int getNumberOfSources() throws CAException {
		return devices(false).size();
	}

	public static MIDIEndpoint getSource(int index) throws CAException {
		return new MIDIEndpoint((MidiDevice)devices(false).get(index));
	}

	/**
	 * Destinations are the devices that take MIDI in (receivers), sources those that give it out
	 * (transmitters).
	 */
	private static Vector devices(boolean destinations) throws CAException {
		Vector devices = new Vector();
		MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();
		for (int i = 0; i < infos.length; i++) {
			MidiDevice device;
			try {
				device = MidiSystem.getMidiDevice(infos[i]);
			}
			catch (MidiUnavailableException e) {
				throw new CAException(e.toString());
			}
			if (device instanceof Sequencer) continue;
			int max = destinations ? device.getMaxReceivers() : device.getMaxTransmitters();
			if (max != 0) devices.add(device);
		}
		return devices;
	}
}
