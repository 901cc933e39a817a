/*
 * A JTextField whose document filter drops any replacement that contains a non-digit, so typing or
 * pasting can only add digits.
 */
package com.brabeza.entry;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A short right-aligned field for whole numbers: it takes digits only, typed or pasted.
 */
public class NumberField extends JTextField {

    public NumberField(String text, int columns) {
        super(text, columns);
        setHorizontalAlignment(RIGHT);
        setMaximumSize(getPreferredSize());
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void replace(FilterBypass bypass, int offset, int length, String input, AttributeSet attributes)
                    throws BadLocationException {
                // A null input is a plain deletion and passes; "12a" is refused as a whole, and a
                // minus sign can never be entered.
                if (null == input || input.matches("[0-9]*")) {
                    super.replace(bypass, offset, length, input, attributes);
                }
            }
        });
    }
}
