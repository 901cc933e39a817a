/*
 * Fills the range field with the stored start or end page whenever a range unit is picked in the
 * combo.
 */
package com.brabeza.entry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Shows the stored page of the range unit chosen: the first unit's page, or the second's.
 */
class RangeUnitListener implements ItemListener {

    RangeUnitListener(PrintSettingsDialog dialog) {
    }

    public void itemStateChanged(ItemEvent e) {
        // Only the event for the newly selected item counts; the deselect event fired for the old
        // item is ignored.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            boolean first = ((JComboBox) e.getSource()).getSelectedIndex() == 0;
            // Index 0 shows the range start, and any other index shows the range end.
            int page = first ? PrintSettingsDialog.getRangeStart() : PrintSettingsDialog.getRangeEnd();
            PrintSettingsDialog.getRangeField().setText(Integer.toString(page));
        }
    }
}
