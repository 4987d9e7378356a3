/*
 * Sends MIDI messages through a CoreMIDI output port to one destination endpoint, which setOutput
 * can swap. Each send wraps a single message in a packet list with timestamp 0, meaning send
 * immediately. Exceptions from the sends are only traced, never passed to the caller. sendNoteOn
 * remembers the note for each channel in _note, so sendNoteOff can silence it knowing only the
 * channel.
 */
package com.galdetia.ca.midi;

import com.apple.audio.midi.MIDIEndpoint;
import com.apple.audio.midi.MIDIOutputPort;
import com.apple.audio.midi.MIDIPacketList;
import com.apple.audio.util.MIDIData;
import com.alletro.util.Debug;

import javax.sound.midi.ShortMessage;

public class MidiOutputHandler {

    MIDIOutputPort _output;
    MIDIEndpoint _out;
    /**
     * Holds the last note started on each of the 16 channels, indexed 0-15; a channel outside that
     * range throws inside the try and is only traced.
     */
    int[] _note;

    public MidiOutputHandler(MIDIOutputPort out, MIDIEndpoint outDest) {
        _output = out;
        _out = outDest;
        _note = new int[16];
    }

    public void setOutput(MIDIEndpoint outDest) {
        _out = outDest;
    }

    public int randomNote(int octave) {
        // floor(random * 11) gives 0-10, so octave 4 yields a note from 40 to 50.
        int note = (int)Math.floor(Math.random() * 11);
        return note + (octave * 10);
    }

    public synchronized void sendNoteOn(int chan, int note, int velo) {

        try {

            _note[chan] = note;

            MIDIData evt = MIDIData.newMIDIChannelMessage((ShortMessage.NOTE_ON + chan), note, velo);
            MIDIPacketList list = new MIDIPacketList(0L, evt);
            _output.send(_out, list);

        }
        catch (Exception e) {
            Debug.trace(e.toString());
        }
    }

    public void sendNoteOff(int chan) {

        try {

            // Sends velocity 0 for the note last started on this channel, or note 0 if none was
            // started.
            MIDIData evt = MIDIData.newMIDIChannelMessage((ShortMessage.NOTE_OFF + chan), _note[chan], 0);

            MIDIPacketList list = new MIDIPacketList(0L, evt);

            _output.send(_out, list);
        }
        catch (Exception e) {
            Debug.trace(e.toString());
        }
    }

    public void sendMessage(int header, int data1, int data2) {

        try {
            MIDIData evt = MIDIData.newMIDIChannelMessage(header, data1, data2);
            MIDIPacketList list = new MIDIPacketList(0L, evt);
            _output.send(_out, list);
        }
        catch (Exception e) {
            Debug.trace(e.toString());
        }
    }

    public void sendShortMessage(int data1, int data2) {

        try {
            // The two bytes go out exactly as given with no status byte added, so the caller
            // supplies the whole message.
            MIDIData evt = MIDIData.newMIDIRawData(2);
            evt.addRawData((byte)data1);
            evt.addRawData((byte)data2);
            MIDIPacketList list = new MIDIPacketList(0L, evt);
            _output.send(_out, list);
        }
        catch (Exception e) {
            Debug.trace(e.toString());
        }
    }
}
