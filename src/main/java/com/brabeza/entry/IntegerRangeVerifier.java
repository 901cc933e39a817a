/*
 * An InputVerifier that Swing asks before focus leaves a text field; min and max are both allowed
 * values.
 */
package com.brabeza.entry;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Keeps the focus in a field until it holds a whole number from min to max, or nothing.
 */
public class IntegerRangeVerifier extends InputVerifier {

    private final int min;
    private final int max;

    public IntegerRangeVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        // The component must be a text component; blanks around the number are ignored.
        String text = ((JTextComponent) input).getText().trim();
        if (text.length() == 0) {
            return true;
        }
        try {
            int value = Integer.parseInt(text);
            // With min 1 and max 99, " 5 " passes, "100" fails, and "abc" fails when it is parsed.
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
