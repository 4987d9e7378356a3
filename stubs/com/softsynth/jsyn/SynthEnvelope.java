/*
 * Stand-in for JSyn's envelope data, written from the project's callers: a fixed number of
 * {duration, value} frames, of which the frames written so far are played.
 */
package com.softsynth.jsyn;

public class SynthEnvelope {

	private double[][] _frames;
	private int _numFrames;

	public SynthEnvelope(int maxFrames) {
		_frames = new double[maxFrames][2];
	}

	/** Copies numFrames {duration, value} pairs from data, starting at pair startIndex. */
	public void write(int startFrame, double[] data, int startIndex, int numFrames) throws SynthException {
		if (startFrame < 0 || startFrame + numFrames > _frames.length)
			throw new SynthException("frames " + startFrame + " to " + (startFrame + numFrames) + " outside " + _frames.length);
		for (int i = 0; i < numFrames; i++) {
			_frames[startFrame + i][0] = data[2 * (startIndex + i)];
			_frames[startFrame + i][1] = data[2 * (startIndex + i) + 1];
		}
		_numFrames = Math.max(_numFrames, startFrame + numFrames);
	}

	int getNumFrames() { return _numFrames; }
	double getDuration(int frame) { return _frames[frame][0]; }
	double getValue(int frame) { return _frames[frame][1]; }
}
