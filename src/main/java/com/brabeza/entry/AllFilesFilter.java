/*
 * A chooser filter that accepts every file and folder, described as *.
 */
package com.brabeza.entry;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AllFilesFilter extends FileFilter {

    @Override
    public boolean accept(File file) {
        return true;
    }

    @Override
    public String getDescription() {
        return "*";
    }
}
