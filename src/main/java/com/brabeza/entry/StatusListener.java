/*
 * Listens to a filter toolbar combo and writes the chosen item into one FilterField, which is
 * STATUS unless a subclass names another. Choosing the all item clears the field to null, and
 * other items go through the toolbar's parse. The owner is then told of the change with byUser
 * true.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Puts the item chosen in a combo of the filter toolbar into its field of the filter.
 */
class StatusListener implements ActionListener {

    final FilterToolBar toolBar;
    private final String all;
    private final FilterField field;

    StatusListener(FilterToolBar toolBar, String all) {
        this(toolBar, all, FilterField.STATUS);
    }

    StatusListener(FilterToolBar toolBar, String all, FilterField field) {
        this.toolBar = toolBar;
        this.all = all;
        this.field = field;
    }

    /** True, with the refusal shown, while the program is locked. */
    boolean refused() {
        return FilterToolBar.hasAccess(toolBar);
    }

    public void actionPerformed(ActionEvent e) {
        // When refused, the filter keeps its value and the owner is not told.
        if (refused()) {
            return;
        }
        // The combo's items must be strings, or the cast fails.
        String item = (String) ((JComboBox) e.getSource()).getSelectedItem();
        FilterToolBar.updateSelectionOf(toolBar, field, item.equals(all) ? null : FilterToolBar.parseValueOf(toolBar, item));
        FilterToolBar.getOwner(toolBar).filterChanged(true, toolBar);
    }
}
