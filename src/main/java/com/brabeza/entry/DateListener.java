/*
 * Does nothing when refused() says so; otherwise it clears the toolbar's period and tells the
 * toolbar's owner that the filter changed.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;

/**
 * Applies the date period chosen in the filter toolbar.
 */
class DateListener extends StatusListener {

    DateListener(FilterToolBar toolBar, String all) {
        super(toolBar, all, FilterField.DATE);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (refused()) {
            return;
        }
        toolBar.applyPeriod("", null);
        FilterToolBar.getOwner(toolBar).filterChanged(true, toolBar);
    }
}
