/*
 * Applies the font and the preferred size once, at construction; layout managers that honour
 * preferred sizes use them.
 */
package com.brabeza.entry;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of a given size and font.
 */
public class TitleLabel extends JLabel {

    public TitleLabel(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        setPreferredSize(size);
    }
}
