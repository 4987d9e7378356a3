/*
 * Stand-in for Apple's com.apple.eio.FileManager, written from the project's callers: the page is
 * opened through java.awt.Desktop.
 */
package com.apple.eio;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class FileManager {

	public static void openURL(String url) throws IOException {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			throw new IOException("cannot browse " + url);
		try {
			Desktop.getDesktop().browse(new URI(url));
		}
		catch (URISyntaxException e) {
			throw new IOException(e.toString());
		}
	}
}
