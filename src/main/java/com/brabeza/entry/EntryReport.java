/*
 * Prints the open document's entries as pages counted from 1. Each page starts with a heading that
 * names a label, the file path and the page out of the page count, then gives one line per entry.
 */
package com.brabeza.entry;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.List;

import com.brabeza.Descriptor;
import com.brabeza.LabelLookup;

/**
 * The program's report of the open document: a heading, then a line for each entry.
 */
class EntryReport implements PrintSource {

    private static final int LINE_HEIGHT = 14;

    /** Index of the page label the heading names. */
    private int label = 0;

    void setLabel(int index) {
        label = index;
    }

    private static List<Entry> entries() {
        Document document = MainWindow.getDocument();
        return document == null ? List.of() : document.getEntries();
    }

    private static int linesPerPage() {
        // Lines per page come from the bottom margin: 72 / 14 = 5, less 2, gives 3, and the result
        // never drops below 1.
        return Math.max(1, (int) (MainWindow.getPageSetup().getMarginBottom() / LINE_HEIGHT) - 2);
    }

    public int getPageCount() {
        // Rounds up, and an empty document still gives one page.
        return Math.max(1, (entries().size() + linesPerPage() - 1) / linesPerPage());
    }

    public int print(Graphics graphics, PageFormat format, int page) {
        if (page < 1 || page > getPageCount()) {
            return Printable.NO_SUCH_PAGE;
        }
        PageSetupDialog setup = MainWindow.getPageSetup();
        // Without a page format, the dialog's margins place the text.
        int x = (int) (format == null ? setup.getMarginLeft() : format.getImageableX());
        int y = (int) (format == null ? setup.getMarginTop() : format.getImageableY()) + LINE_HEIGHT;
        graphics.setFont(new Font(Descriptor.getFontName(), Font.BOLD, 11));
        // Labels exist only for indexes below 200.
        String heading = label < 200 ? LabelLookup.getDescriptor(label).getLabel() : "";
        graphics.drawString(heading + "  " + MainWindow.getDescriptor().getPath() + "  " + page + "/" + getPageCount(), x, y);
        graphics.setFont(new Font(Descriptor.getFontName(), Font.PLAIN, 10));
        List<Entry> entries = entries();
        // With 3 lines per page and 7 entries, page 3 prints index 6 only.
        int last = Math.min(entries.size(), page * linesPerPage());
        for (int i = (page - 1) * linesPerPage(); i < last; i++) {
            Entry entry = entries.get(i);
            y += LINE_HEIGHT;
            // Only the note's first line is printed.
            graphics.drawString(entry.getId() + "  " + entry.getIconName() + "  " + entry.getNote().split("\n")[0], x, y);
        }
        return Printable.PAGE_EXISTS;
    }
}
