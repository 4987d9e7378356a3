package com.galdetia.midifork.app;

import com.galdetia.ui.SFSplashFrame;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;

/**
 * Hooks the application menu's About and Quit where the desktop offers them (macOS). Elsewhere
 * nothing is registered, and closing the main window quits.
 */
public class UIMacAppHandler
{
	Midifork _mf;

	public UIMacAppHandler(Midifork mf)
	{
		_mf = mf;
		if (!Desktop.isDesktopSupported()) return;
		Desktop desktop = Desktop.getDesktop();

		if (desktop.isSupported(Desktop.Action.APP_ABOUT))
			desktop.setAboutHandler(new AboutHandler()
				{
					public void handleAbout(AboutEvent e)
					{
						// a click on the splash hides it again
						_mf.getSplashFrame().setState(SFSplashFrame.ABOUT);
						_mf.getSplashFrame().setVisible(true);
					}
				});

		if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER))
			desktop.setQuitHandler(new QuitHandler()
				{
					public void handleQuitRequestWith(QuitEvent e, QuitResponse response)
					{
						_mf.handleQuit();
					}
				});
	} // endmethod UIMacAppHandler

} // endclass UIMacAppHandler
