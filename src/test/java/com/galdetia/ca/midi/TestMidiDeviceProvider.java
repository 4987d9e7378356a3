package com.galdetia.ca.midi;

import java.util.Vector;
import javax.sound.midi.*;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Test-only MIDI device standing for the outside hardware. Class-path providers are listed before
 * the JDK's, so it is destination 0 and source 0. RECEIVED holds the bytes of every message sent
 * to it; transmit pushes a message out of its transmitters.
 */
public class TestMidiDeviceProvider extends MidiDeviceProvider {

    public static final String NAME = "Test MIDI Device";
    public static final Vector RECEIVED = new Vector();
    static final Vector _transmitters = new Vector();
    static final MidiDevice.Info INFO = new MidiDevice.Info(NAME, "test", "test", "1") {};
    static boolean _open;

    static final MidiDevice DEVICE = new MidiDevice() {
        public MidiDevice.Info getDeviceInfo() { return INFO; }
        public void open() { _open = true; }
        public void close() { _open = false; }
        public boolean isOpen() { return _open; }
        public long getMicrosecondPosition() { return -1; }
        public int getMaxReceivers() { return -1; }
        public int getMaxTransmitters() { return -1; }
        public java.util.List getReceivers() { return new Vector(); }
        public java.util.List getTransmitters() { return new Vector(_transmitters); }
        public Receiver getReceiver() {
            return new Receiver() {
                public void send(MidiMessage m, long t) { RECEIVED.add(m.getMessage()); }
                public void close() {}
            };
        }
        public Transmitter getTransmitter() {
            Transmitter t = new Transmitter() {
                Receiver _r;
                public void setReceiver(Receiver r) { _r = r; }
                public Receiver getReceiver() { return _r; }
                public void close() { _transmitters.remove(this); }
            };
            _transmitters.add(t);
            return t;
        }
    };

    public static void clear() {
        RECEIVED.clear();
    }

    /** The messages received so far, each as Arrays.toString of its signed bytes. */
    public static String receivedText() {
        Object[] messages = RECEIVED.toArray();
        StringBuffer got = new StringBuffer();
        for (int i = 0; i < messages.length; i++)
            got.append(java.util.Arrays.toString((byte[])messages[i]));
        return got.toString();
    }

    /** Sends the bytes as one message to the receiver of every open transmitter. */
    public static void transmit(byte[] bytes) {
        MidiMessage m = new MidiMessage(bytes) {
            public Object clone() { return this; }
        };
        for (int i = 0; i < _transmitters.size(); i++) {
            Receiver r = ((Transmitter)_transmitters.get(i)).getReceiver();
            if (r != null) r.send(m, -1);
        }
    }

    public MidiDevice.Info[] getDeviceInfo() { return new MidiDevice.Info[] { INFO }; }

    public MidiDevice getDevice(MidiDevice.Info info) { return DEVICE; }
}
