/*
 * Sends one message of each kind through MidiOutputHandler to output 0, the test device, and
 * compares the bytes received.
 */
package com.galdetia.ca.midi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MidiOutputHandlerTest {

    @Test
    public void sendsExactBytesToOutputZero() throws Exception {
        MidiSetup setup = new MidiSetup();
        setup.setOutput(0);
        MidiOutputHandler out = new MidiOutputHandler(setup.getOutputPort(), setup.getOutput());
        TestMidiDeviceProvider.clear();

        out.sendNoteOn(2, 60, 100);
        out.sendNoteOff(2);
        out.sendMessage(0xB1, 7, 127);
        out.sendMessage(0xC3, 5, 0);
        out.sendShortMessage(0xD4, 40);

        // Bytes print signed: -110 is 0x92, note on plus channel 2; the note off repeats note 60
        // with velocity 0; 0xC3 and 0xD4 go out as two bytes.
        assertEquals("[-110, 60, 100][-126, 60, 0][-79, 7, 127][-61, 5][-44, 40]",
                TestMidiDeviceProvider.receivedText());
    }
}
