/*
 * Loads a file's document through a Descriptor, then reads, replaces or saves it; a failed save
 * throws StorageException.
 */
package com.brabeza.entry;

import com.brabeza.Descriptor;

/**
 * Keeps the document of an open file.
 */
public interface Storable {

    void load(Descriptor descriptor) throws Exception;

    Document getDocument();

    void setDocument(Document document);

    void save() throws StorageException;
}
