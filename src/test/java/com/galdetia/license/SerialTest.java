/*
 * Serial.validate refuses a key of three groups instead of four, a null key, a well-formed key
 * that does not match the seed, and that same key checked against version 4.
 */
package com.galdetia.license;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SerialTest
{
	@Test
	public void refusesWrongLengthUnmatchedSliceAndUnknownVersion()
	{
		Serial serial = new Serial("MF26O2D4E1OTC4ACKTH15", "xxxx-xxxx-xxxx-xxxx");
		assertFalse(serial.validate("ABCD-9999-9999", 2));
		assertFalse(serial.validate(null, 2));
		// 99 is the value of no byte of the seed
		assertFalse(serial.validate("ABCD-9999-9999-ABCD", 2));
		assertFalse(serial.validate("ABCD-9999-9999-ABCD", 4));
	}
}
