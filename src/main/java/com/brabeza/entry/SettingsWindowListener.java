/*
 * Sends the page setup window's close box through PageSetupDialog.runCancel, so closing the window
 * acts as a cancel.
 */
package com.brabeza.entry;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window cancels it.
 */
class SettingsWindowListener extends WindowAdapter {

    private final PageSetupDialog dialog;

    SettingsWindowListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.runCancel(dialog);
    }
}
