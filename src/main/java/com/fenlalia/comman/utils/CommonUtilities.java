package com.fenlalia.comman.utils;

/**
 * Utilities class for maintain Intent filter
 *
 */
public final class CommonUtilities
{

    /**
     * Intent's action for send a message.
     */
    public static final String DISPLAY_MESSAGE_ACTION = "display_message";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";
}
