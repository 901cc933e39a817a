/*
 * Passes the page setup's Print button press to PageSetupDialog.runPrint, along with the dialog it
 * was built with.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintButtonListener implements ActionListener {

    private final PageSetupDialog dialog;

    PrintButtonListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.runPrint(dialog);
    }
}
