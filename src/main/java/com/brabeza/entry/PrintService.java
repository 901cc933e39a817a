/*
 * Builds a print job for the report, applies the page setup's paper when it has one, and then
 * shows the print dialog.
 */
package com.brabeza.entry;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints the report of the open document on the page setup's paper.
 */
public class PrintService {

    public static void print() {
        PageSetupDialog setup = MainWindow.getPageSetup();
        PrinterJob job = PrinterJob.getPrinterJob();
        PageFormat format = job.defaultPage();
        // Without a positive width and height, the printer's default page is used unchanged.
        if (setup.getPaperWidth() > 0 && setup.getPaperHeight() > 0) {
            Paper paper = new Paper();
            paper.setSize(setup.getPaperWidth(), setup.getPaperHeight());
            // the page setup keeps the printable width and height in its right and bottom margins
            paper.setImageableArea(setup.getMarginLeft(), setup.getMarginTop(), setup.getMarginRight(), setup.getMarginBottom());
            format.setPaper(paper);
        }
        EntryReport report = new EntryReport();
        // Java's print index starts at 0 while the report counts pages from 1, so index 0 prints
        // page 1.
        job.setPrintable((graphics, pageFormat, index) -> report.print(graphics, pageFormat, index + 1), format);
        try {
            // Nothing prints if the user cancels the dialog, and a printing failure is logged
            // rather than thrown.
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            ErrorLogger.log(30, e.getMessage());
        }
    }
}
