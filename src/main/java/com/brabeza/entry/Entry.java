/*
 * An unchanging value holding an entry's id, icon name and note, as DocumentWriter stores them and
 * DocumentReader rebuilds them.
 */
package com.brabeza.entry;

/**
 * An entry of a document: its id, the name of its icon and its note.
 */
public class Entry {

    private final long id;
    private final String iconName;
    private final String note;

    public Entry(long id, String iconName, String note) {
        this.id = id;
        this.iconName = iconName;
        this.note = note;
    }

    public long getId() {
        return id;
    }

    public String getIconName() {
        return iconName;
    }

    public String getNote() {
        return note;
    }
}
