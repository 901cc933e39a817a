/*
 * Opens the print settings dialog at a given page, owned by the frame that holds the given
 * component.
 */
package com.brabeza.entry;

import java.awt.Component;

import javax.swing.JOptionPane;

public class Navigator {

    /** Opens the settings on the given page, over the window that holds the view. */
    public static void open(Component view, int page) {
        PrintSettingsDialog.openDialog(JOptionPane.getFrameForComponent(view), page);
    }
}
