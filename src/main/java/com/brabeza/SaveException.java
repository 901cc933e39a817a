/*
 * Reports a failed save, wrapping the exception that caused it.
 */
package com.brabeza;

public class SaveException extends Exception {

    public SaveException(Throwable cause) {
        super(cause);
    }
}
