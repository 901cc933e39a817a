/*
 * Rebuilds the date formats only when a unit other than the last one is selected.
 */
package com.brabeza.entry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Keeps the chosen time unit and rebuilds the date formats when it changes.
 */
class DateUnitListener implements ItemListener {

    /**
     * The last unit acted on, starting from the one given at construction.
     */
    private Object unit;

    DateUnitListener(PrintSettingsDialog dialog, String unit) {
        this.unit = unit;
    }

    public void itemStateChanged(ItemEvent e) {
        Object chosen = PrintSettingsDialog.getUnitCombo().getSelectedItem();
        // Deselect events and a reselection of the same unit are skipped, so one change rebuilds
        // once.
        if (e.getStateChange() == ItemEvent.SELECTED && !chosen.equals(unit)) {
            unit = chosen;
            PrintSettingsDialog.refreshDates();
        }
    }
}
