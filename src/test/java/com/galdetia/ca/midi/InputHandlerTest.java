/*
 * Checks MIDI input parsing two ways: a raw packet handed straight to InputHandler.execute, and a
 * message pushed from the test device through MidiSetup after setInput(0). Recorder turns each
 * listener call into text so that a whole sequence is compared in one assertion.
 */
package com.galdetia.ca.midi;

import static org.junit.Assert.assertEquals;

import com.apple.audio.midi.MIDIPacketList;
import com.apple.audio.util.MIDIData;
import org.junit.Test;

public class InputHandlerTest {

    /** Records each call as "method command data1 data2". */
    static class Recorder implements MidiInputListener {
        StringBuffer _log = new StringBuffer();
        void log(String s, MidiInputEvent e) { _log.append(s + " " + e.getCommand() + " " + e.getData1() + " " + e.getData2() + ";"); }
        public void handleNoteOn(MidiInputEvent e) { log("on", e); }
        public void handleNoteOff(MidiInputEvent e) { log("off", e); }
        public void handleControlChange(MidiInputEvent e) { log("cc", e); }
        public void handlePitchBend(MidiInputEvent e) { log("bend", e); }
        public void handlePatchChange(MidiInputEvent e) { log("patch", e); }
        public void handleKeyPressure(MidiInputEvent e) { log("key", e); }
        public void handleChannelPressure(MidiInputEvent e) { log("chan", e); }
        public void handleMidiError(String error) { }
    }

    @Test
    public void parsesPacketUpToSystemStatus() {
        InputHandler handler = new InputHandler();
        Recorder rec = new Recorder();
        handler.addMidiInputListener(rec);
        // Note off on channel index 1, program change on channel index 2, a system status byte,
        // then a note on that must never be reported.
        int[] bytes = { 0x81, 60, 64, 0xC2, 9, 0xF8, 0x90, 61, 100 };
        MIDIData data = MIDIData.newMIDIRawData(bytes.length);
        for (int i = 0; i < bytes.length; i++) data.addRawData((byte)bytes[i]);

        handler.execute(null, null, new MIDIPacketList(0L, data));

        // The command loses its channel bits (0x81 becomes 128), the note off reports data2 as 0,
        // the two-byte program change reports data2 as -1, and parsing stops at 0xF8.
        assertEquals("off 128 60 0;patch 192 9 -1;", rec._log.toString());
    }

    @Test
    public void setInputDeliversTransmittedMessages() throws Exception {
        MidiSetup setup = new MidiSetup();
        assertEquals(TestMidiDeviceProvider.NAME, setup.getInputNameAt(0));
        setup.setInput(0);
        Recorder rec = new Recorder();
        setup.addMidiInputListener(rec);

        TestMidiDeviceProvider.transmit(new byte[] { (byte)0xB5, 7, 90 });

        // 0xB5 is reported as 176, the control change command without its channel.
        assertEquals("cc 176 7 90;", rec._log.toString());
    }
}
