package com.galdetia.jsyn;

import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SFEnvelopePlayer extends EnvelopePlayer
{
    
    public static final int MAX_FRAMES = 256;
    /**
     * List of listeners to this player.
     */
	Vector _listeners = new Vector();

    /** Envelope data built from all the points. */
    SynthEnvelope _sgEnvData; 
    
    /**
     * Is the player currently playing.
     */
    boolean _isPlaying;
    
    /**
     * The currently running watch thread. 
     */
    Process _process;
    
    /** Last value read from the player output. */
	double _value;
	
    /** 
     * Delay in milliseconds between checks of the player output.
     */
    int _eventMS = 150;
    
    
    public SFEnvelopePlayer()
    {
        super();

    }

    public void updateEnvelope(EnvelopePoints points) throws SynthException
    {
        double[] point;
        int i;

        int pointNum = points.size();
        // Each call builds a fresh envelope of fixed MAX_FRAMES capacity, and point i becomes
        // frame i.
        _sgEnvData = new SynthEnvelope(MAX_FRAMES);
		for(i = 0; i < pointNum; i ++) {
			point = points.getPoint(i);
			_sgEnvData.write(i,point, 0, 1);
		}

    }
    
    public void queueLoop()
    {
        if (_isPlaying)
        {
            // Clearing first makes the new loop replace whatever was queued instead of following
            // it.
            envelopePort.clear();
            envelopePort.queueLoop(_sgEnvData);
        }
    }

    public void start()
    {
        // Set before queueLoop below, which queues nothing unless playing.
        _isPlaying = true;
        super.start();

        _process = new Process(this);
        _process.start();
        queueLoop();
    }

    public void stop()
    {
        _isPlaying = false;
        // The thread sees this only at its next loop check, so one more notification may arrive
        // after stop().
        _process.setActive(false);
        _process = null;
        envelopePort.clear();
        super.stop();
    }

    /**
     * Adds a listener.
     * 
     * @param listener
     *            <code>ChangeListener</code> to add.
     */
    public void addChangeListener(ChangeListener listener)
    {
        if (listener!=null)
        {
            _listeners.add(listener);
        }
    }

    /**
     * Removes a listener.
     * 
     * @param listener
     *            <code>ChangeListener</code> to remove.
     */
    public void removeChangeListener(ChangeListener listener)
    {
        if (listener!=null)
        {
            _listeners.remove(listener);
        }
    }

    /**
     * Fires the ChangeEvent.
     */
    protected void fireStateChanged()
    {
        if (_listeners.isEmpty())
        {
            return;
        }

        // A copy is walked, so a listener removed from another thread meanwhile cannot end the loop.
        for (Enumeration e = ((Vector) _listeners.clone()).elements(); e.hasMoreElements();)
        {
            ((ChangeListener) e.nextElement()).stateChanged(new ChangeEvent(this));
        }
    }

    public double getValue()
    {
        return _value;
    }

    static class Process extends Thread
    {
        volatile boolean _state;
        private final SFEnvelopePlayer player;

        /**
         * Instantiates a new watch thread.
         * 
         * @see java.lang.Thread#Thread()
         */
        Process(SFEnvelopePlayer player)
        {
            this.player = player;
            _state = true;
        }

        public void setActive(boolean state)
        {
            _state = state;
        }

        /**
         * Overrides run to have its checking loop read the current output
         * value and notify the listeners.
         */
        public void run()
        {
            while (_state)
            {
                try
                {
                    player._value = player.output.get();
                    player.fireStateChanged();
                    // Listeners are notified on this thread, not the Swing event thread. With the
                    // default 150 ms, this runs at most about six or seven times a second.
                    sleep(player._eventMS);
                }
                catch (Exception exc)
                {
                    // Any failure in reading, notifying or sleeping ends the loop for good;
                    // start() must be called again to resume watching.
                    _state = false;
                }
            }
        }
    }

}
