package com.fenlalia.comman.utils.ui;

/**
 * Thrown when a centre-lock scroll view has no child layout to put the adapter's views in.
 */
public class ZeroChildException extends Exception {

    public ZeroChildException(String message) {
        super(message);
    }
}
