/*
 * A callback through which a message window passes an ID, such as SFMessageFrame.MESSAGE_QUIT, to
 * its owner.
 */
package com.galdetia.ui;

public interface SFMessageListener
{
	public void handleMessage(int msgID);
}
