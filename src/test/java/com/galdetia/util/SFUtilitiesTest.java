/*
 * Checks SFUtilities: the app jar URL, font size to HTML size strings, and that repeated file
 * reads leave no descriptors open.
 */
package com.galdetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;

import org.junit.Test;

public class SFUtilitiesTest
{
	@Test
	public void appJarURLWithoutEntryNamesTheJar()
	{
		URL url = SFUtilities.getAppJarURL("Midifork");
		assertNotNull(url);
		assertTrue(url.toString(), url.toString().endsWith("Midifork.jar!/"));
	}

	@Test
	public void largerFontSizesGetLargerHTMLSizes()
	{
		assertEquals("+2", SFUtilities.fontSizeToHTMLSize(17));
		assertEquals("+3", SFUtilities.fontSizeToHTMLSize(20));
		assertEquals("+4", SFUtilities.fontSizeToHTMLSize(30));
	}

	@Test
	public void readingAFileLeavesNoHandleOpen() throws Exception
	{
		File f = new File("text.txt");
		SFUtilities.writeFile(f, "abc");
		// Entries under /proc/self/fd are this process's open descriptors on Linux; twenty reads
		// may add fewer than ten, allowing for descriptors the JVM opens meanwhile.
		int before = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++)
			assertEquals("abc", SFUtilities.getStringFromFile(f.getPath()));
		assertTrue(new File("/proc/self/fd").list().length - before < 10);
	}
}
