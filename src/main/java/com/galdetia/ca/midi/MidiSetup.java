/*
 * Discovers the system's MIDI sources and destinations and keeps them in index order. It manages
 * one client with a single input port and a single output port. init runs from the constructor and
 * caches the endpoint lists and counts. setInput creates the input port with an InputHandler on
 * first use and switches which source feeds it, while setOutput creates the output port on first
 * use and only selects the destination. Listeners added here go to that InputHandler, so
 * addMidiInputListener must follow the first setInput call. getOutputPort and getOutput supply the
 * two arguments MidiOutputHandler's constructor takes.
 */
package com.galdetia.ca.midi;

import com.apple.audio.CAException;
import com.apple.audio.CAObject;
import com.apple.audio.midi.MIDIClient;
import com.apple.audio.midi.MIDIConstants;
import com.apple.audio.midi.MIDIEndpoint;
import com.apple.audio.midi.MIDIInputPort;
import com.apple.audio.midi.MIDIOutputPort;
import com.apple.audio.midi.MIDISetup;
import com.apple.audio.util.CAFString;
import com.alletro.util.Debug;

import java.util.Vector;

public class MidiSetup {

    Vector _mOuts, _mIns;
    int _numin, _numout;
    MIDIEndpoint _out, _in;

    MIDIOutputPort _output;
    MIDIInputPort _input;
    InputHandler _inputHandler;
    MIDIClient _client;

    /**
     * -1 means nothing is selected yet; setInput relies on it to skip the disconnect on first use.
     */
    int _currInputNum = -1, _currOutputNum = -1;

    public MidiSetup() throws Exception {
        super();
        init();
    }

    public void init() throws Exception {

        Debug.trace("MidiSetup.init()");

        _mOuts = new Vector();
        _mIns = new Vector();
        // Counts are read once, so endpoints that appear later are not seen until init runs again.
        _numout = MIDISetup.getNumberOfDestinations();
        _numin = MIDISetup.getNumberOfSources();

        Debug.trace("MIDISetup, num outs: " + _numout + " num ins: " + _numin);

        // With no endpoints at all, init returns before creating _client, leaving it null.
        if (_numout == 0 && _numin == 0) return;

        for (int i = 0; i < _numout; i++) {
            MIDIEndpoint out = MIDISetup.getDestination(i);
            _mOuts.add(out);
        }

        for (int i = 0; i < _numin; i++) {
            MIDIEndpoint in = MIDISetup.getSource(i);
            CAFString fs = in.getStringProperty(MIDIConstants.kMIDIPropertyName);
            Debug.trace("\tMIDI in " + i + " " + fs.toString() + " ID: " + CAObject.ID(in));
            _mIns.add(in);
        }

        _client = new MIDIClient(new CAFString("client"), null);
    }

    public void addMidiInputListener(MidiInputListener l) {
        // Silently ignored until setInput has created the handler.
        if (_inputHandler != null)
            _inputHandler.addMidiInputListener(l);
    }

    public void removeMidiInputListener(MidiInputListener l) {
        if (_inputHandler != null)
            _inputHandler.removeMidiInputListener(l);
    }

    public void setInput(int num) throws CAException {

        if (_input == null) {
            _inputHandler = new InputHandler();
            _input = _client.inputPortCreate(new CAFString("input"), _inputHandler);
        }

        // Connection changes are skipped when no sources exist; an index past the list makes
        // Vector.get throw.
        if (_numin > 0 && _input != null) {

            if (_currInputNum != num) {

                Debug.trace("MidiSetup.setInput() previous: " + _currInputNum + " set to: " + num);

                // Disconnecting the old source first means only the newly chosen one feeds
                // _inputHandler; reselecting the current index does nothing.
                if (_currInputNum != -1) _input.disconnectSource((MIDIEndpoint)_mIns.get(_currInputNum));
                _in = (MIDIEndpoint)_mIns.get(num);
                _input.connectSource(_in);

                Debug.trace("* new input ID : " + CAObject.ID(_in));

                _currInputNum = num;
            }
        }
    }

    public int getSelectedInputIndex() {
        return _currInputNum;
    }

    public void setOutput(int num) throws CAException {

        if (_output == null) {
            _output = _client.outputPortCreate(new CAFString("output"));
        }

        // Unlike setInput, nothing is connected here: the endpoint is only recorded, and sends
        // through getOutputPort use it as their destination.
        if (_numout > 0 && _output != null) {

           if (_currOutputNum != num) {
               Debug.trace("MidiSetup.setOutput() previous: " + _currOutputNum + " set to: " + num);
               Debug.trace("output: " + getOutputNameAt(num));
               _out = (MIDIEndpoint)_mOuts.get(num);
               _currOutputNum = num;
            }
        }
    }

    public int getInputIDAt(int num) {
        Debug.trace("MidiSetup.getInputIDAt() " + num);
        return CAObject.ID((MIDIEndpoint)_mIns.get(num));
    }

    public String getInputNameAt(int num) throws CAException {
        CAFString fs = ((MIDIEndpoint)_mIns.get(num)).getStringProperty(MIDIConstants.kMIDIPropertyName);
        return fs.toString();
    }

    /**
     * Reverse of getInputIDAt: a linear search for the endpoint ID that returns -1 when no source
     * has it.
     */
    public int getIndexOfInputID(int id) {
        for (int i = 0; i < _mIns.size(); i++) {
           if (CAObject.ID((MIDIEndpoint)_mIns.get(i)) == id) return i;
        }
        return -1;
    }

    public String getOutputNameAt(int num) throws CAException {
         CAFString fs = ((MIDIEndpoint)_mOuts.get(num)).getStringProperty(MIDIConstants.kMIDIPropertyName);
         return fs.toString();
    }

    public Vector getOutputs() {
        return _mOuts;
    }

    public Vector getInputs() {
        return _mIns;
    }

    public int getNumIns() {
        return _numin;
    }

    public int getNumOuts() {
        return _numout;
    }

    public MIDIOutputPort getOutputPort() {
        return _output;
    }

    public MIDIEndpoint getOutput() {
        return _out;
    }

    public InputHandler getInputHandler() {
        return _inputHandler;
    }

    public String getDescription() {

        String temp;

        try {

            // Lists the outputs and then the inputs, each under its count, with one indented "(out
            // i) name" or "(in i) name" line per endpoint. If any name lookup throws, the partial
            // text is replaced by the exception string.
            temp = _numout + " outs\n";
            for (int i = 0; i < _numout; i++) {
                temp += "    (out " + i + ") " + getOutputNameAt(i) + "\n";
            }

            temp += _numin + " ins\n";
            for (int i = 0; i < _numin; i++) {
                temp += "    (in " + i + ") " + getInputNameAt(i) + "\n";
            }
        }
        catch (CAException e) {
            temp = e.toString();
        }

        return temp;
    }
}
