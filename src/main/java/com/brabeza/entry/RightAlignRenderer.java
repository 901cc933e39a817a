/*
 * Table cell renderer that right-aligns every cell, while the default renderer still handles the
 * value, selection and focus.
 */
package com.brabeza.entry;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class RightAlignRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,
                                                   boolean hasFocus,int row,int col) {
        super.getTableCellRendererComponent(
                table,value,isSelected,hasFocus,row,col);
        // Set after the superclass call on every render, so the alignment holds for every cell
        // that this shared renderer draws.
        setHorizontalAlignment(SwingConstants.RIGHT);
        return this;
    }
}
