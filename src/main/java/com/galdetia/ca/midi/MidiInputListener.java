/*
 * InputHandler calls one of these callbacks for each decoded message, chosen by its command, and
 * calls handleMidiError for diagnostic text when its error reporting is enabled.
 */
package com.galdetia.ca.midi;

public interface MidiInputListener {

    public void handleNoteOn(MidiInputEvent e);
    public void handleNoteOff(MidiInputEvent e);
    public void handleControlChange(MidiInputEvent e);
    public void handlePitchBend(MidiInputEvent e);
    public void handlePatchChange(MidiInputEvent e);
    public void handleKeyPressure(MidiInputEvent e);
    public void handleChannelPressure(MidiInputEvent e);

    public void handleMidiError(String error);
}
