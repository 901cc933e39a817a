/*
 * Forwards the Cancel button's click to PageSetupDialog.runCancel, passing the dialog it was built
 * with.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

    private final PageSetupDialog dialog;

    CancelButtonListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.runCancel(dialog);
    }
}
