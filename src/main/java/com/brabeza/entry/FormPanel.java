/*
 * A JPanel with a BoxLayout, plus helpers that build a control, add it and return it for the
 * caller to keep. Controls appear in the order the helpers are called, left to right in a row or
 * top to bottom in a column.
 */
package com.brabeza.entry;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel whose components stand in a row or a column.
 */
public class FormPanel extends JPanel {

    /**
     * @param size Preferred size
     * @param axis 0 for a row, 1 for a column
     */
    public FormPanel(Dimension size, int axis) {
        // Axis 0 gives a row; any other value gives a column.
        setLayout(new BoxLayout(this, axis == 0 ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
        setPreferredSize(size);
        // Left alignment makes nested panels line up on the left edge of an enclosing column.
        setAlignmentX(LEFT_ALIGNMENT);
    }

    /**
     * A column with the gaps as its border.
     */
    public FormPanel(Dimension size, int hgap, int vgap) {
        this(size, 1);
        // vgap goes above and below the contents, and hgap goes left and right.
        setBorder(BorderFactory.createEmptyBorder(vgap, hgap, vgap, hgap));
    }

    public JLabel addLabel(String text) {
        JLabel label = new JLabel(text);
        add(label);
        return label;
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEFT);
        add(label);
        return label;
    }

    public void addComponent(Component component) {
        add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) {
            add(component);
        }
    }

    /** A radio button whose action command is its text. */
    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        // A ButtonGroup's selected model then reports the button's text as its action command.
        button.setActionCommand(text);
        add(button);
        return button;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        add(box);
        return box;
    }

    public NumberField addNumberField(String text, int min, int max, int columns) {
        NumberField field = new NumberField(text, columns);
        // The field drops non-digits as they are typed, and the verifier keeps the focus until the
        // value is blank or lies from min to max.
        field.setInputVerifier(new IntegerRangeVerifier(min, max));
        add(field);
        return field;
    }

    public JComboBox addComboBox(Vector items, String selected) {
        JComboBox box = new JComboBox(items);
        // The constructor already selects the first item; on a non-editable combo, a selected
        // value that is not in the list leaves that first item selected.
        box.setSelectedItem(selected);
        // Capping the combo at its preferred size keeps BoxLayout from stretching it.
        box.setMaximumSize(box.getPreferredSize());
        add(box);
        return box;
    }

    /** Lays the panel out again. */
    public void reset() {
        // Call this after adding or removing components so that the new layout is drawn.
        revalidate();
        repaint();
    }
}
