package com.brabeza.entry;

import javax.swing.JTextField;

/**
 * A short right-aligned field for numbers.
 */
public class NumberField extends JTextField {

    public NumberField(String text, int columns) {
        super(text, columns);
        setHorizontalAlignment(RIGHT);
        setMaximumSize(getPreferredSize());
    }
}
