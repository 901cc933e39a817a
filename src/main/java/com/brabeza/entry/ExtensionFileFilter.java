/*
 * Shows folders, so the user can move between them, and files ending in .xml in any letter case.
 */
package com.brabeza.entry;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files of the form the program writes.
 */
public class ExtensionFileFilter extends FileFilter {

    private static final String EXTENSION = ".xml";

    public String getExtension() {
        return EXTENSION;
    }

    public boolean hasExtension(String path) {
        // The name is lowercased before the match, so .XML matches too; a subclass that changes
        // getExtension changes both matching and the description.
        return path.toLowerCase().endsWith(getExtension());
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }

    @Override
    public String getDescription() {
        return "*" + getExtension();
    }
}
