/*
 * Keeps no state of its own. An empty StatusLog means off, so a press writes the marker and shows
 * the toggle on; any logged text means on, so a press clears it.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Switches the data entry panel's toggle on and off; while on, entries carry a note of it.
 */
public class ToggleAction extends AbstractAction {

    private static final String ACTIVE = "toggled";

    public ToggleAction(DataEntryPanel panel, String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent e) {
        boolean active = StatusLog.getLog().length() == 0;
        DataEntryPanel.setToggleLabel(active);
        StatusLog.log(active ? ACTIVE : "");
    }
}
