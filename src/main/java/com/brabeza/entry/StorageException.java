/*
 * Wraps the cause of a failed document save for callers of Storable.save.
 */
package com.brabeza.entry;

public class StorageException extends Exception {

    public StorageException(Throwable cause) {
        super(cause);
    }
}
