/*
 * Base listener for scope buttons: each action puts title() into the dialog's icon label, and
 * subclasses return their own scope's title.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the title of the chosen scope beside the scope icon; no scope, no title.
 */
class NoneScopeListener implements ActionListener {

    NoneScopeListener(PrintSettingsDialog dialog) {
    }

    String title() {
        return "";
    }

    public void actionPerformed(ActionEvent e) {
        PrintSettingsDialog.getIconLabel().setText(title());
    }
}
