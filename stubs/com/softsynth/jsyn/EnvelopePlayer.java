/*
 * Stand-in for JSyn's envelope player unit, written from the project's callers. Its output is
 * computed from the clock when read: while started with a loop queued, it moves in a straight
 * line from the value it holds to each frame's value over that frame's duration in seconds,
 * frame after frame, then plays the loop again. Stopped or with nothing queued it holds its value.
 */
package com.softsynth.jsyn;

public class EnvelopePlayer {

	public final EnvelopePort envelopePort = new EnvelopePort();
	public final Output output = new Output();

	private boolean _started;
	private double _held;
	private SynthEnvelope _loop;
	private long _loopStart;

	public synchronized void start() {
		_held = current();
		_loopStart = System.nanoTime();
		_started = true;
	}

	public synchronized void stop() {
		_held = current();
		_started = false;
	}

	/** The value at this moment; the value held when not playing. */
	private synchronized double current() {
		if (!_started || _loop == null || _loop.getNumFrames() == 0)
			return _held;
		double total = 0.0;
		for (int i = 0; i < _loop.getNumFrames(); i++)
			total += _loop.getDuration(i);
		double t = (System.nanoTime() - _loopStart) / 1.0e9;
		double from = _held;
		if (t >= total) {
			// later passes start from the loop's last value
			from = _loop.getValue(_loop.getNumFrames() - 1);
			if (total <= 0.0) return from;
			t = (t - total) % total;
		}
		for (int i = 0; i < _loop.getNumFrames(); i++) {
			double duration = _loop.getDuration(i);
			double to = _loop.getValue(i);
			if (t < duration) return from + (to - from) * t / duration;
			t -= duration;
			from = to;
		}
		return from;
	}

	/** The queue of envelopes this player plays. */
	public class EnvelopePort {

		public void clear() {
			synchronized (EnvelopePlayer.this) {
				_held = current();
				_loop = null;
			}
		}

		public void queueLoop(SynthEnvelope envelope) {
			synchronized (EnvelopePlayer.this) {
				_held = current();
				_loop = envelope;
				_loopStart = System.nanoTime();
			}
		}
	}

	/** The player's output signal. */
	public class Output {

		public double get() {
			return current();
		}
	}
}
