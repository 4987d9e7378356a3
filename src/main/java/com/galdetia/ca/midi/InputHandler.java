/*
 * Decodes incoming MIDI packet lists into per-message callbacks for registered MidiInputListener
 * objects. The input port calls execute with each packet list, and execute hands every packet's
 * bytes to processMIDIEvent. processMIDIEvent walks those bytes one message at a time, masks off
 * the channel nibble and passes the command and its data bytes to fireMidiEvent. fireMidiEvent
 * wraps them in a MidiInputEvent and calls the matching handler on every listener. fireMidiError
 * reports diagnostics only after setErrorMessageEnabled(true) has been called.
 */
package com.galdetia.ca.midi;

import com.apple.audio.midi.MIDIEndpoint;
import com.apple.audio.midi.MIDIInputPort;
import com.apple.audio.midi.MIDIPacketList;
import com.apple.audio.midi.MIDIReadProc;
import com.apple.audio.util.CAUtils;
import com.apple.audio.util.MIDIData;
import com.alletro.util.Debug;

import java.util.Enumeration;
import java.util.Vector;

public class InputHandler implements MIDIReadProc {

    private int _transposeValue, _useChannel;
    private boolean _inSysEx;
    /**
     * Gates every fireMidiError call in processMIDIEvent; it starts false, so listeners get no
     * diagnostics by default.
     */
    private boolean _sendErrors = false;

    int _patch, _volume;
    Vector _listeners;

    public InputHandler() {
        super();
        _listeners = new Vector();
        _inSysEx = false;
        _volume = 127;
    }

    public void execute(MIDIInputPort inputPort, MIDIEndpoint sourceEndpoint, MIDIPacketList packetList) {
        int i;
        for (i = 0; i < packetList.numPackets(); i++) processMIDIEvent(inputPort, sourceEndpoint, packetList.getPacket(i).getData());
    }

    /**
     * Synchronized, so calls on this instance are serialized and messages from different packets
     * don't interleave in listener callbacks. j points at the status byte of the current message,
     * and each branch moves it past that message's data bytes.
     */
    synchronized void processMIDIEvent(MIDIInputPort inputPort, MIDIEndpoint sourceEndpoint, MIDIData midiEvent) {

        int i, j, arraySize, offset;
        int status;

        try {

            offset = midiEvent.getMIDIDataOffset();
            // arraySize is an end index, not a length: the data occupies offset up to arraySize -
            // 1.
            arraySize = offset + midiEvent.getMIDIDataLength();

            if (_sendErrors) fireMidiError("offset: " + offset + " data length: " + arraySize);

            for (j = offset; j < arraySize;) {

                // The low four bits (the channel) are dropped, so 0x93 becomes NOTE_ON (0x90) and
                // listeners cannot tell channels apart.
                status = midiEvent.getUByteAt(j) & 0xF0;

                if (_sendErrors) fireMidiError("status: " + status);

                // A system message (0xF0-0xFF) ends parsing of the whole packet, and any messages
                // after it are discarded.
                if (status == 0xF0 || _inSysEx) return;

                if (status == MidiInputEvent.NOTE_ON || status == MidiInputEvent.NOTE_OFF) {

                    if (status == MidiInputEvent.NOTE_OFF) {
                        // Note-off is reported with data2 forced to 0, whatever release velocity
                        // followed the note number.
                        fireMidiEvent(status, midiEvent.getByteAt(j + 1), 0);
                    }
                    else {
                        // A note-on with velocity 0 still goes to handleNoteOn, not handleNoteOff.
                        fireMidiEvent(status, midiEvent.getByteAt(j + 1), midiEvent.getByteAt(j + 2));
                    }

                    // Note messages are taken to be exactly a status byte plus two data bytes.
                    j += 3;
                }
                else if (status == MidiInputEvent.PATCH_CHANGE) {
                    // Patch change carries one data byte, so the two-argument overload sets data2
                    // to -1.
                    fireMidiEvent(status, midiEvent.getByteAt(j + 1));
                    j += 2;
                }
                else {
                    // advance to the next status byte
                    for (i = j + 1; (i < arraySize) && (midiEvent.getUByteAt(i) < 0x80); i++);

                    // Here i is the index of the next byte with the high bit set, or arraySize, so
                    // i - j counts the status byte plus its data bytes. For B0 07 64, i - j is 3
                    // and a two-byte control change is fired; for D0 40 it is 2 and channel
                    // pressure gets data2 -1. A byte below 0x80 at j gives a status below 0x80,
                    // which fireMidiEvent dispatches to no handler.
                    if (status < 0xF0) {
                        if ((i - j) == 2) {
                            fireMidiEvent(status, midiEvent.getByteAt(j + 1));
                        }
                        else if ((i - j) == 3) {
                            fireMidiEvent(status, midiEvent.getByteAt(j + 1), midiEvent.getByteAt(j + 2));
                        }
                        else {
                            // Any other count is reported as a parsing error that lists every byte
                            // of the packet in hex.
                            StringBuffer msg = new StringBuffer("* Error in MIDI parsing: i=" + j + ", j=" + i);
                            for (int k = offset; k < arraySize; k++) {
                                msg.append("0x:" + Integer.toHexString(CAUtils.UByte2Int(midiEvent.getByteAt(k))) + ", ");
                            }

                            if (_sendErrors) fireMidiError(msg.toString());
                        }
                    }
                    // Resumes at the next status byte whether or not anything was fired.
                    j = i;
                }
            }
        }
        catch (Exception e) {
            // An exception stops parsing of this packet only; execute still passes the remaining
            // packets in the list.
            Debug.trace("processMIDIEvent() : " + e.toString());
            if (_sendErrors) fireMidiError(e.toString());
        }
    }

    public void setErrorMessageEnabled(boolean val) {
        _sendErrors = val;
    }

    public void addMidiInputListener(MidiInputListener l) {
        // Null listeners are ignored; adding the same listener twice makes it receive each event
        // twice.
        if (l != null)
            _listeners.add(l);
    }

    public void removeMidiInputListener(MidiInputListener l) {
        if (l != null)
            _listeners.remove(l);
    }

    protected void fireMidiError(String msg) {
        if (_listeners.isEmpty()) return;
        else {
            Enumeration e = _listeners.elements();
            while (e.hasMoreElements()) {
                ((MidiInputListener)e.nextElement()).handleMidiError(msg);
            }
        }
    }

    protected void fireMidiEvent(int cmd, int data1) {
        // -1 marks the missing second data byte of a one-data-byte message.
        fireMidiEvent(cmd, data1, -1);
    }

    protected void fireMidiEvent(int cmd, int data1, int data2) {

        if (_listeners.isEmpty()) return;
        else {
            Enumeration e = _listeners.elements();
            // A single event object is shared by all listeners for this message.
            MidiInputEvent mevt = new MidiInputEvent(this, cmd, data1, data2);
            while (e.hasMoreElements()) {
                MidiInputListener listener = (MidiInputListener)e.nextElement();
                // Only the seven channel-message commands are dispatched; any other cmd value
                // reaches no listener.
                switch (cmd) {

                    case MidiInputEvent.NOTE_ON:
                        listener.handleNoteOn(mevt);
                        break;

                    case MidiInputEvent.NOTE_OFF:
                        listener.handleNoteOff(mevt);
                        break;

                    case MidiInputEvent.PITCH_BEND:
                        listener.handlePitchBend(mevt);
                        break;

                    case MidiInputEvent.KEY_PRESSURE:
                        listener.handleKeyPressure(mevt);
                        break;

                    case MidiInputEvent.CHANNEL_PRESSURE:
                        listener.handleChannelPressure(mevt);
                        break;

                    case MidiInputEvent.CONTROL_CHANGE:
                        listener.handleControlChange(mevt);
                        break;

                    case MidiInputEvent.PATCH_CHANGE:
                        listener.handlePatchChange(mevt);
                        break;
                }
            }
        }
    }
}
