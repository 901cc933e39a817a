/*
 * Holds a named paper size in whole points; the getters widen the sizes to double, the type that
 * java.awt.print.Paper takes.
 */
package com.brabeza.entry;

/**
 * A paper size of the paper size file: its name and its width and height in points.
 */
public class PaperSize {

    private final String name;
    private final int width;
    private final int height;

    public PaperSize(String name, String args, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
