/*
 * Forwards the Apply button's click to PageSetupDialog.runApply, passing the dialog it was built
 * with.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyButtonListener implements ActionListener {

    private final PageSetupDialog dialog;

    ApplyButtonListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.runApply(dialog);
    }
}
