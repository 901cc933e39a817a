/*
 * Builds a JDOM tree with one entry element per entry, holding id and icon attributes and the note
 * as text, and writes it to the file, replacing what was there.
 */
package com.brabeza.entry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Writes a document as XML: a document element holding an entry element for each entry.
 */
public class DocumentWriter {

    /**
     * Element and attribute names shared with DocumentReader, which must read the same names.
     */
    static final String DOCUMENT = "document";
    static final String ENTRY = "entry";
    static final String ID = "id";
    static final String ICON = "icon";

    public static void write(Document document, File file) throws StorageException {
        Element root = new Element(DOCUMENT);
        for (Entry entry : document.getEntries()) {
            Element element = new Element(ENTRY);
            element.setAttribute(ID, Long.toString(entry.getId()));
            element.setAttribute(ICON, entry.getIconName());
            element.setText(entry.getNote());
            root.addContent(element);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Raw format adds no indentation, so the note text is written as it stands; the stream
            // is closed on success and on failure.
            new XMLOutputter(Format.getRawFormat()).output(new org.jdom.Document(root), out);
        } catch (IOException e) {
            throw new StorageException(e);
        }
    }
}
