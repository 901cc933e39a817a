/*
 * Renders list cells with the text set by DefaultListCellRenderer, plus the icon that EditDialog
 * gives for the value's string.
 */
package com.brabeza.entry;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each icon name of a list with its icon.
 */
public class IconCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean hasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
        // One renderer draws every cell, so a null value must clear the icon left over from the
        // previous cell.
        setIcon(value == null ? null : EditDialog.getIcon(value.toString()));
        return this;
    }
}
