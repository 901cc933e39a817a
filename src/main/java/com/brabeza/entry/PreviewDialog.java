/*
 * A non-modal preview window that shows a PreviewPanel drawing an EntryReport inside a scroll
 * pane, so the main window stays usable.
 */
package com.brabeza.entry;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

/**
 * The print preview: the report of the open document on the page setup's paper.
 */
class PreviewDialog extends JDialog {

    private final EntryReport report = new EntryReport();
    /**
     * The panel draws this same report, so the label set by setMode shows in what the panel draws.
     */
    private final PreviewPanel panel = new PreviewPanel(report);
    private final JScrollPane scroller = new JScrollPane(panel);

    PreviewDialog(Frame owner) {
        super(owner, "Preview", false);
        getContentPane().add(scroller);
        pack();
    }

    /** Shows the page label of the given index in the heading. */
    void setMode(int mode) {
        report.setLabel(mode);
    }

    /** Back to the top of the page. */
    void reset() {
        scroller.getViewport().setViewPosition(new Point(0, 0));
    }

    void refresh() {
        panel.revalidate();
        // Revalidating first lets pack size the dialog to the panel's new preferred size.
        pack();
        repaint();
    }
}
