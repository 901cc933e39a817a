/*
 * Draws a preview of a PrintSource on a white sheet the size of the paper from the main window's
 * page setup, with a gray margin of 20 pixels around it. The preferred, minimum and maximum sizes
 * all equal the paper size plus 40, so layouts cannot resize the panel. Each paint reads the paper
 * size again.
 */
package com.brabeza.entry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

public class PreviewPanel extends JPanel {

    PrintSource printable=null;

    private static String errorPrefix=null;static{char[] c="".toCharArray();for(int i=0,l=c.length;i<l; i++){switch((i%5)){case 0:c[i]^=0x45;break;case 1:c[i]^=0x63;break;case 2:c[i]^=0x75;break;case 3:c[i]^=0x5c;break;default:c[i]^=0x33;}}errorPrefix=new String(c).intern();}

    /**
     * Opaque, so the superclass paints the gray background before the sheet is drawn.
     */
    public PreviewPanel(PrintSource source) {
        super();
        printable=source;
        setOpaque(true);
        setDoubleBuffered(false);
    }

    @Override
    public Dimension getPreferredSize() {
        PageSetupDialog setupDialog=MainWindow.getPageSetup();
        double wd=setupDialog.getPaperWidth();
        double ht=setupDialog.getPaperHeight();

        // 40 is the 20-pixel margin on each side; e.g. a paper of 600 by 800 gives a panel of 640
        // by 840.
        return new Dimension(40+(int)wd,
                                           40+(int)ht);
    }

    @Override
    public Dimension getMaximumSize() {
       return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
       return getPreferredSize();
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        Graphics2D g2d=(Graphics2D)g;
        super.paintComponent(g2d);
        setBackground(Color.LIGHT_GRAY);
        PageSetupDialog setupDialog=MainWindow.getPageSetup();

        double wd=setupDialog.getPaperWidth();
        double ht=setupDialog.getPaperHeight();
        g2d.setPaint(Color.WHITE);
        g2d.fillRect(20,20,(int)wd,(int)ht);
        g2d.setClip(20,20,(int)wd,(int)ht);
        g2d.translate(20,20);
        int pages=printable.getPageCount();
        try {
            printable.print(g2d,null,pages);
        } catch ( PrinterException pe ) {
            ErrorLogger.log(StringDecoder.decode(errorPrefix)+pe.toString());
        }
        g2d.translate(-20,-20);
    }

    /**
     * Does not repaint by itself; the new source is drawn at the next paint.
     */
    public void setPrintable(PrintSource ps) {
        printable=ps;
    }
}
