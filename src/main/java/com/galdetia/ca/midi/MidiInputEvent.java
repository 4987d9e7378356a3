/*
 * Carries one decoded channel message: a command, which is a status byte with its channel bits
 * cleared to match the constants below, and up to two data bytes. data2 is -1 when the message has
 * only one data byte.
 */
package com.galdetia.ca.midi;

import java.util.EventObject;

public class MidiInputEvent extends EventObject {

    public static final int NOTE_OFF = 0x80;
    public static final int NOTE_ON = 0x90;
    public static final int KEY_PRESSURE = 0xA0;
    public static final int CONTROL_CHANGE = 0xB0;
    public static final int PATCH_CHANGE = 0xC0;
    public static final int CHANNEL_PRESSURE = 0xD0;
    public static final int PITCH_BEND = 0xE0;

    int _cmd, _data1, _data2;

    public MidiInputEvent(Object source, int cmd, int d1, int d2) {
        super(source);
        _cmd = cmd;
        _data1 = d1;
        _data2 = d2;
    }

    public int getCommand() {
        return _cmd;
    }

    public int getData1() {
        return _data1;
    }

    public int getData2() {
        return _data2;
    }
}
