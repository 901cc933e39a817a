/*
 * Accepts the same files as its parent, described as Export *.xml.
 */
package com.brabeza.entry;

/**
 * The files an export writes.
 */
public class ExportFileFilter extends ExtensionFileFilter {

    @Override
    public String getDescription() {
        return "Export " + super.getDescription();
    }
}
