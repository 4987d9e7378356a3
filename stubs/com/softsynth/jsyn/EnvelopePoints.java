/*
 * Stand-in for JSyn's envelope point list, written from the project's callers: a list of
 * {duration, value} pairs in time order, with a name and a maximum value.
 */
package com.softsynth.jsyn;

import java.util.Vector;

public class EnvelopePoints extends Vector {

	private String _name;
	private double _maximumValue = 1.0;

	public void add(double duration, double value) {
		addElement(new double[] { duration, value });
	}

	/** The stored pair itself, so a caller may change it in place. */
	public double[] getPoint(int i) {
		return (double[]) elementAt(i);
	}

	public double getTotalDuration() {
		double sum = 0.0;
		for (int i = 0; i < size(); i++)
			sum += getPoint(i)[0];
		return sum;
	}

	public String getName() { return _name; }
	public void setName(String name) { _name = name; }

	public double getMaximumValue() { return _maximumValue; }
	public void setMaximumValue(double value) { _maximumValue = value; }
}
