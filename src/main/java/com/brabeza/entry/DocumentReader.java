/*
 * Parses XML into a new Document, adding each entry element through put, so entries come back
 * sorted and a repeated id keeps only the last one.
 */
package com.brabeza.entry;

import java.io.File;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads a document that DocumentWriter wrote.
 */
public class DocumentReader {

    public static Document read(File file) throws StorageException {
        Document document = new Document();
        try {
            Element root = new SAXBuilder().build(file).getRootElement();
            for (Object child : root.getChildren(DocumentWriter.ENTRY)) {
                Element element = (Element) child;
                document.put(new Entry(Long.parseLong(element.getAttributeValue(DocumentWriter.ID)),
                        element.getAttributeValue(DocumentWriter.ICON), element.getText()));
            }
        } catch (Exception e) {
            // Unreadable XML, a missing or non-numeric id, or any other failure surfaces as a
            // StorageException.
            throw new StorageException(e);
        }
        return document;
    }
}
