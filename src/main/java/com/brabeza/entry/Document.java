/*
 * Holds a document's entries in a list kept sorted by id, with one entry per id when they are
 * added through put; saveAs hands the document to DocumentWriter.
 */
package com.brabeza.entry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.brabeza.SaveException;

/**
 * The entries kept beside an open file.
 */
public class Document {

    private final List<Entry> entries = new ArrayList<>();

    public List<Entry> getEntries() {
        return entries;
    }

    /** Puts the entry in place of the one with its id, or adds it. */
    public void put(Entry entry) {
        remove(entry.getId());
        entries.add(entry);
        // Sorting after each add keeps the list in id order for writing and printing.
        entries.sort((a, b) -> Long.compare(a.getId(), b.getId()));
    }

    public void remove(long id) {
        entries.removeIf(entry -> entry.getId() == id);
    }

    public long nextId() {
        // Starts at 0, so an empty document gives 1, and ids 3 and 7 give 8.
        long id = 0;
        for (Entry entry : entries) {
            id = Math.max(id, entry.getId());
        }
        return id + 1;
    }

    public void saveAs(String path) throws SaveException {
        try {
            DocumentWriter.write(this, new File(path));
        } catch (StorageException e) {
            throw new SaveException(e);
        }
    }
}
