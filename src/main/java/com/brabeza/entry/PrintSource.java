/*
 * Declares a page source drawn one page at a time, with pages counted from 1; callers driven by
 * java.awt.print, which counts from 0, must add 1 first.
 */
package com.brabeza.entry;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

/**
 * Something the program prints and previews, page by page.
 */
public interface PrintSource {

    int getPageCount();

    /**
     * Draws a page.
     *
     * @param format The page's format, or null for the page setup's paper
     * @param page   The page, counted from 1 to getPageCount()
     * @return Printable.PAGE_EXISTS, or Printable.NO_SUCH_PAGE past the last page
     */
    int print(Graphics graphics, PageFormat format, int page) throws PrinterException;
}
