/*
 * Accepts every name while the extension filter is off, and otherwise only what
 * ExtensionFileFilter accepts; the task passed in is not kept.
 */
package com.brabeza.entry;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The file dialog's filter: the same files the chooser of FileChooserTask shows.
 */
class DialogFilenameFilter implements FilenameFilter {

    DialogFilenameFilter(FileChooserTask task) {
    }

    public boolean accept(File dir, String name) {
        return !MainWindow.useExtensionFilter() || new ExtensionFileFilter().accept(new File(dir, name));
    }
}
