/*
 * On any action, rebuilds the date formats through a static call; the dialog passed in is not
 * kept.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Rebuilds the list of date formats for the date mode chosen.
 */
class DateModeListener implements ActionListener {

    DateModeListener(PrintSettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent e) {
        PrintSettingsDialog.refreshDates();
    }
}
