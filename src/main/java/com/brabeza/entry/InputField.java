/*
 * A JTextField wired to an action listener, which fires on Enter, and capped at the dialog's field
 * size so layouts don't stretch it.
 */
package com.brabeza.entry;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * A text field that reports Enter to its listener.
 */
public class InputField extends JTextField {

    public InputField(ActionListener listener, String text) {
        super(text);
        addActionListener(listener);
        setMaximumSize(PrintSettingsDialog.getFieldSize());
    }
}
