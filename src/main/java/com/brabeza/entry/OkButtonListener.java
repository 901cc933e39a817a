/*
 * Passes the page setup's OK button press to PageSetupDialog.runOk, along with the dialog it was
 * built with.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {

    private final PageSetupDialog dialog;

    OkButtonListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.runOk(dialog);
    }
}
