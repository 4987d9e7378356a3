/*
 * Stand-in for Apple's Core Audio Java MIDI byte buffer, written from the project's callers. The
 * bytes sit in their own array, so the data offset is always 0.
 */
package com.apple.audio.util;

public class MIDIData {

	byte[] _data;
	int _length;

	MIDIData(int size) {
		_data = new byte[size];
		_length = 0;
	}

	/**
	 * Program change and channel pressure take two bytes, every other status three.
	 */
	public static MIDIData newMIDIChannelMessage(int status, int data1, int data2) {
		int command = status & 0xF0;
		MIDIData data = new MIDIData((command == 0xC0 || command == 0xD0) ? 2 : 3);
		data.addRawData((byte)status);
		data.addRawData((byte)data1);
		if (data._data.length == 3) data.addRawData((byte)data2);
		return data;
	}

	public static MIDIData newMIDIRawData(int size) {
		return new MIDIData(size);
	}

	public void addRawData(byte b) {
		_data[_length++] = b;
	}

	public int getMIDIDataOffset() {
		return 0;
	}

	public int getMIDIDataLength() {
		return _length;
	}

	public int getUByteAt(int index) {
		return _data[index] & 0xFF;
	}

	public byte getByteAt(int index) {
		return _data[index];
	}
}
