/*
 * Shows and saves print page settings: paper size from an XML catalogue, orientation, margins,
 * scaling, tray, collation and background printing. loadPaperSizes fills a static list shared by
 * all instances and falls back to the last non-empty list when the file cannot be opened, while
 * loadSettings copies stored values from PropertyStore into the instance fields. showDialog builds
 * the Swing frame once, then on every call reloads the settings, copies them into the widgets with
 * populateFields and keeps a second instance as a snapshot for Cancel. OK, Apply and Print all go
 * through readFields, which turns the widgets back into fields and writes them to PropertyStore
 * only when every number parsed.
 */
package com.brabeza.entry;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Page setup dialog for paper size, margins and print options.
 */
public class PageSetupDialog {
    /**
     * Path of the paper-size XML file: the install directory from AccessGuard with a suffix
     * appended. It is fixed once, when the class loads.
     */
    private static final String configPath = AccessGuard.getInstallDirectory()
            + decodeXorChars(toXorChars(""));
    /**
     * readFields sets this to 0 for landscape and 1 otherwise, and it is saved and reloaded under
     * its own key like the other settings.
     */
    private int copies = 0;
    /**
     * Snapshot instance created by showDialog; runCancelAction copies its fields back, so
     * showDialog must have run before Cancel.
     */
    private PageSetupDialog savedSettings = null;
    /**
     * Paper catalogue shared by all instances and replaced by every loadPaperSizes call, including
     * the one inside each new instance's constructor. It holds PaperSize entries in file order,
     * and combo index i means entry i.
     */
    private static ArrayList paperSizes = null;

    /**
     * Last non-empty catalogue. loadPaperSizes returns it when the file cannot be opened, and an
     * empty load never overwrites it.
     */
    private static ArrayList paperSizeCache = null;
    /**
     * Left and top margins in points, 72 per inch; the widgets show inches.
     */
    private double marginLeft = 0.0;
    private double marginTop = 0.0;
    /**
     * Unlike left and top, marginBottom and marginRight hold paperHeight or paperWidth minus both
     * margins, which is the printable extent, not the margin itself; readFields has a worked
     * example.
     */
    private double marginBottom = 0.0;
    private double marginRight = 0.0;
    /**
     * Paper size in points, already swapped for landscape, so a width greater than the height
     * means landscape.
     */
    private double paperWidth = 0.0;
    private double paperHeight = 0.0;
    /**
     * Selected catalogue index kept as text; populateFields parses it back into a combo selection.
     */
    private String paperIndex = "";
    /**
     * Holds one of three mode entries written by readFields; populateFields compares against the
     * same entries to choose the radio button and the fit unit.
     */
    private String scaleMode = "";
    /**
     * readFields updates only the one of these three that matches the chosen scaleMode; the other
     * two keep their earlier values and are saved anyway.
     */
    private int scalePercent = 0;
    private int fitPages = 0;
    private int fitSheets = 0;
    private String tray = "";
    private boolean collate = false;
    private boolean printBackground = false;
    /**
     * Built on the first showDialog and reused afterwards; hideDialog only hides it.
     */
    private JFrame dialogFrame = null;
    /**
     * Window passed to the latest showDialog; hideDialog revalidates and repaints it.
     */
    private JFrame ownerFrame = null;

    // UI Components
    JComboBox paperSizeBox;
    /**
     * Margin fields in inches with at most two decimals when filled; right and bottom show margins
     * even though the stored fields hold printable extents.
     */
    JTextField marginLeftField;
    JTextField marginTopField;
    JTextField marginRightField;
    JTextField marginBottomField;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    /**
     * Exclusive pair in one ButtonGroup: scale by the percentage in scalePercentField, or fit to
     * the number in fitField.
     */
    JRadioButton scalePercentButton;
    JRadioButton fitToPagesButton;
    JTextField scalePercentField;
    JTextField fitField;
    /**
     * Index 0 stores the fitField number as fitPages, and any other index stores it as fitSheets;
     * populateFields and readFields both depend on this order.
     */
    JComboBox fitUnitBox;
    JCheckBox printBackgroundBox;
    /**
     * Tray names. populateFields selects the stored one, and a name not in the list leaves the
     * current selection, because a non-editable JComboBox ignores unknown items.
     */
    JComboBox trayBox;
    JCheckBox collateBox;
    /**
     * Table of text used by position throughout the class for labels, property keys, log messages
     * and XML names. Each entry goes through toXorChars and then decodeXorChars when the class
     * loads. Some uses also pass an entry through StringDecoder.decode and others use it as it is,
     * so an index must take the same form wherever it is written and compared.
     */
    private static String[] encodedStrings = {decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")), decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars(""))};

    /**
     * Loading the catalogue and the stored settings at once makes a new instance a snapshot of
     * what PropertyStore holds now, and showDialog relies on this for the Cancel copy. Parse
     * failures from loadSettings propagate out of the constructor.
     */
    public PageSetupDialog() {
        loadSettings();
    }

    /**
     * Reads the catalogue into a fresh static list and returns it. If the file is missing, it
     * returns the cache when the cache has entries, and otherwise reports the path and carries on.
     * Each element named by entry 69 becomes one PaperSize built from four attributes, and a
     * missing attribute is read as empty text.
     */
    public static ArrayList loadPaperSizes() {
        int flag = StringDecoder.mode;
        paperSizes = new ArrayList();
        try {
            FileReader fr = null;
            try {
                fr = new FileReader(configPath);
            } catch (FileNotFoundException ex) {
                // Falling back only when the cache has entries keeps an earlier good load
                // available after the file disappears.
                if ((null != paperSizeCache) && (paperSizeCache.size() > 0)) {
                    paperSizes = paperSizeCache;
                    return paperSizes;
                } else {
                    String message = configPath + encodedStrings[66];
                    ErrorLogger.log(message);
                    logError(encodedStrings[62], message);
                }
            }
            // The finally block below closes the reader whether or not parsing succeeds.
            InputSource is = new InputSource(fr);
            SAXBuilder builder = new SAXBuilder();
            // Turns off external general and parameter entities, so the parser reads only this
            // file and does not fetch content that the XML references.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc;
            try {
                doc = builder.build(is);
            } finally {
                if (fr != null) fr.close();
            }
            Element root = doc.getRootElement();
            List children = root.getChildren(encodedStrings[69]);
            int numPaperSizes = children.size();
            int i = 0;
            // Each pass adds one entry. Once i reaches the count, the code after the if reports
            // how many were loaded and leaves the loop. When StringDecoder.mode is nonzero, the
            // loop leaves at the first element before adding anything and skips that report.
            while (true) {
                if (i < numPaperSizes) {
                    Element paperSizeElement = (Element) children.get(i);
                    Attribute nameAttribute = paperSizeElement.getAttribute(encodedStrings[70]);
                    if (flag != 0) {
                        break;
                    }
                    String name = "";
                    if (nameAttribute != null) {
                        name = nameAttribute.getValue();
                    }
                    if (flag != 0) name = "";
                    Attribute argsAttribute = paperSizeElement.getAttribute(encodedStrings[64]);
                    String args = "";
                    if (argsAttribute != null) {
                        args = argsAttribute.getValue();
                    }
                    if (flag != 0) args = "";
                    Attribute pagesAttribute = paperSizeElement.getAttribute(encodedStrings[68]);
                    String pagesString = "";
                    if (pagesAttribute != null) {
                        pagesString = pagesAttribute.getValue();
                    }
                    if (flag != 0) pagesString = "";
                    // parseInt throws NumberFormatException for empty or non-numeric text. The
                    // outer catch logs it, and the entries already added stay in the list.
                    int pages = Integer.parseInt(pagesString);
                    Attribute sidesAttribute = paperSizeElement.getAttribute(encodedStrings[65]);
                    String sidesString = "";
                    if (sidesAttribute != null) {
                        sidesString = sidesAttribute.getValue();
                    }
                    if (flag != 0) sidesString = "";
                    int sides = Integer.parseInt(sidesString);
                    PaperSize paperSize = new PaperSize(name, args, pages, sides);
                    paperSizes.add(paperSize);
                    i++;
                    if (flag == 0) {
                        continue;
                    }
                }
                logError(encodedStrings[62], encodedStrings[67] + paperSizes.size());
                break;
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex.getMessage());
            logError(encodedStrings[62], encodedStrings[63] + ex.getMessage() + encodedStrings[13] + ex.getClass().getName());
        }
        // Only a non-empty result is cached, so a load that stopped partway but added at least one
        // entry does replace the cache.
        if (null != paperSizes) {
            if (paperSizes.size() > 0) {
                paperSizeCache = paperSizes;
            }
        }
        return paperSizes;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public double getMarginLeft() {
        return marginLeft;
    }

    public double getMarginTop() {
        return marginTop;
    }

    public double getMarginBottom() {
        return marginBottom;
    }

    public double getMarginRight() {
        return marginRight;
    }

    public double getPaperHeight() {
        return paperHeight;
    }

    public double getPaperWidth() {
        return paperWidth;
    }

    public String getPaperIndex() {
        return paperIndex;
    }

    public String getScaleMode() {
        return scaleMode;
    }

    public int getScalePercent() {
        return scalePercent;
    }

    public int getFitPages() {
        return fitPages;
    }

    public int getFitSheets() {
        return fitSheets;
    }

    public String getTray() {
        return tray;
    }

    public boolean isCollate() {
        return collate;
    }

    public boolean isPrintBackground() {
        return printBackground;
    }

    /**
     * Does nothing to a frame that was never built; the owner, if set, is revalidated and
     * repainted.
     */
    public void hideDialog() {
        if (null != dialogFrame) {
            dialogFrame.setVisible(false);
        }
        if (null != ownerFrame) {
            ownerFrame.validate();
            ownerFrame.repaint();
        }
    }

    /**
     * Builds the frame on first use. On every call it then reloads the stored settings, fills the
     * widgets and shows them, which discards any edits left unapplied from an earlier showing. It
     * always returns 0.
     */
    public int showDialog(JFrame ownerFrame) {
        this.ownerFrame = ownerFrame;
        if (dialogFrame == null) {
            dialogFrame = new JFrame(StringDecoder.decode(encodedStrings[71]));
            // Closing from the title bar disposes the frame, but the field keeps the reference, so
            // a later showDialog shows the same frame again instead of building a new one.
            dialogFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            ImageIcon img = new ImageIcon(AccessGuard.getDataDirectory() + encodedStrings[72]);
            dialogFrame.setIconImage(img.getImage());
            dialogFrame.addWindowListener(new SettingsWindowListener(this));
            dialogFrame.setContentPane(buildPanel());
            // Places the dialog 35 pixels right of and below the main window's top-left corner.
            double offset = 35;
            Point pos = MainWindow.frame.getLocation();
            double x = pos.getX();
            double y = pos.getY();
            dialogFrame.setLocation((int) (x + offset), (int) (y + offset));
            // The width is scaled by AccessGuard.getScale() and by a further 1.2 for a supported
            // locale; the height is scaled only by getScale(). For example, with a scale of 1.5
            // and such a locale, width = 350 × 1.5 × 1.2 = 630 and height = 290 × 1.5 = 435.
            double localeFactor = 1;
            if (AccessGuard.isSupportedLocale()) {
                localeFactor = 1.2;
            }
            int width = (int) (350 * AccessGuard.getScale() * localeFactor);
            int height = (int) (290 * AccessGuard.getScale());
            dialogFrame.setSize(width, height);
        }
        // Reloading here makes the widgets match PropertyStore on every show; buildPanel has
        // already filled them once from the constructor's values.
        loadSettings();
        populateFields();
        dialogFrame.setVisible(true);
        dialogFrame.validate();
        // The snapshot is taken after the fields are loaded. Constructing it reloads the catalogue
        // and settings again, which replaces the shared static paperSizes list.
        savedSettings = new PageSetupDialog();
        return 0;
    }

    /**
     * Names follow catalogue order, so a combo index equals a list index, which readFields uses to
     * fetch the PaperSize. When StringDecoder.mode is nonzero it returns an empty vector.
     */
    private Vector buildPaperNames() {
        Vector names = new Vector();
        int i = 0;
        int flag = StringDecoder.mode;
        int size = paperSizes.size();
        while (i < size) {
            PaperSize paperSize = (PaperSize) paperSizes.get(i);
            if (flag != 0)
                return names;
            names.add(paperSize.getName());
            i++;
            if (flag != 0)
                break;
        }
        return names;
    }

    /**
     * Builds three tabs above a row of four buttons wired to the print, apply, OK and cancel
     * listeners. Each panel reuses one GridBagConstraints object and resets every field before
     * each add; this works because setConstraints stores a copy.
     */
    private JPanel buildPanel() {
        JPanel basePanel = new JPanel();
        GridBagLayout basePanelLayout = new GridBagLayout();
        GridBagConstraints basePanelCons = new GridBagConstraints();
        basePanel.setLayout(basePanelLayout);
        JTabbedPane tabbedPane = new JTabbedPane();
        JPanel paperSizePanel = new JPanel();
        ButtonGroup scaleButtonGroup = new ButtonGroup();
        GridBagLayout paperSizePanelLayout = new GridBagLayout();
        GridBagConstraints paperSizePanelCons = new GridBagConstraints();
        paperSizePanel.setLayout(paperSizePanelLayout);
        // In the paper tab, labels sit in column 1 and controls in column 2; rows 4 and 5 each
        // pair a scaling radio button with its input panel.
        JLabel lblPaperSize = new JLabel(StringDecoder.decode(encodedStrings[41]));
        paperSizePanelCons.gridx = 1;
        paperSizePanelCons.gridy = 1;
        paperSizePanelCons.gridwidth = 1;
        paperSizePanelCons.gridheight = 1;
        paperSizePanelCons.fill = GridBagConstraints.NONE;
        paperSizePanelCons.weightx = 0;
        paperSizePanelCons.weighty = 0;
        paperSizePanelCons.anchor = GridBagConstraints.WEST;
        paperSizePanelCons.insets = new Insets(15, 5, 0, 0);
        paperSizePanelLayout.setConstraints(lblPaperSize, paperSizePanelCons);
        paperSizePanel.add(lblPaperSize);
        JLabel lblScale = new JLabel(StringDecoder.decode(encodedStrings[48]));
        paperSizePanelCons.gridx = 1;
        paperSizePanelCons.gridy = 2;
        paperSizePanelCons.gridwidth = 1;
        paperSizePanelCons.gridheight = 1;
        paperSizePanelCons.fill = GridBagConstraints.NONE;
        paperSizePanelCons.weightx = 0;
        paperSizePanelCons.weighty = 0;
        paperSizePanelCons.anchor = GridBagConstraints.WEST;
        paperSizePanelCons.insets = new Insets(10, 5, 0, 0);
        paperSizePanelLayout.setConstraints(lblScale, paperSizePanelCons);
        paperSizePanel.add(lblScale);
        JLabel lblOrientation = new JLabel(StringDecoder.decode(encodedStrings[34]));
        paperSizePanelCons.gridx = 1;
        paperSizePanelCons.gridy = 3;
        paperSizePanelCons.gridwidth = 1;
        paperSizePanelCons.gridheight = 1;
        paperSizePanelCons.fill = GridBagConstraints.NONE;
        paperSizePanelCons.weightx = 0;
        paperSizePanelCons.weighty = 0;
        paperSizePanelCons.anchor = GridBagConstraints.WEST;
        paperSizePanelCons.insets = new Insets(10, 5, 0, 0);
        paperSizePanelLayout.setConstraints(lblOrientation, paperSizePanelCons);
        paperSizePanel.add(lblOrientation);
        Vector paperNames = buildPaperNames();
        paperSizeBox = new JComboBox(paperNames);
        paperSizePanelCons.gridx = 2;
        paperSizePanelCons.gridy = 1;
        paperSizePanelCons.gridwidth = 1;
        paperSizePanelCons.gridheight = 1;
        paperSizePanelCons.fill = GridBagConstraints.NONE;
        paperSizePanelCons.weightx = 0;
        paperSizePanelCons.weighty = 0;
        paperSizePanelCons.anchor = GridBagConstraints.WEST;
        paperSizePanelCons.insets = new Insets(15, 0, 0, 0);
        paperSizePanelLayout.setConstraints(paperSizeBox, paperSizePanelCons);
        paperSizePanel.add(paperSizeBox);
        scalePercentButton = new JRadioButton(StringDecoder.decode(encodedStrings[37]) + " ");
        scaleButtonGroup.add(scalePercentButton);
        paperSizePanelCons.gridx = 1;
        paperSizePanelCons.gridy = 4;
        paperSizePanelCons.gridwidth = 1;
        paperSizePanelCons.gridheight = 1;
        paperSizePanelCons.fill = GridBagConstraints.NONE;
        paperSizePanelCons.weightx = 0;
        paperSizePanelCons.weighty = 0;
        paperSizePanelCons.anchor = GridBagConstraints.WEST;
        paperSizePanelCons.insets = new Insets(10, 15, 0, 0);
        paperSizePanelLayout.setConstraints(scalePercentButton, paperSizePanelCons);
        paperSizePanel.add(scalePercentButton);

        fitToPagesButton = new JRadioButton(StringDecoder.decode(encodedStrings[43]));
        // These defaults (fit, portrait, background on) are overwritten by populateFields at the
        // end of this method.
        fitToPagesButton.setSelected(true);
        scaleButtonGroup.add(fitToPagesButton);
        paperSizePanelCons.gridx = 1;
        paperSizePanelCons.gridy = 5;
        paperSizePanelCons.gridwidth = 1;
        paperSizePanelCons.gridheight = 1;
        paperSizePanelCons.fill = GridBagConstraints.NONE;
        paperSizePanelCons.weightx = 0;
        paperSizePanelCons.weighty = 0;
        paperSizePanelCons.anchor = GridBagConstraints.WEST;
        paperSizePanelCons.insets = new Insets(3, 15, 20, 0);
        paperSizePanelLayout.setConstraints(fitToPagesButton, paperSizePanelCons);
        paperSizePanel.add(fitToPagesButton);
        //build orientationPanel
        JPanel orientationPanel = new JPanel();
        // Orientation has its own ButtonGroup, so choosing an orientation does not clear the
        // scaling choice.
        ButtonGroup orientationGroup = new ButtonGroup();
        GridBagLayout orientationPanelLayout = new GridBagLayout();
        GridBagConstraints orientationPanelCons = new GridBagConstraints();
        orientationPanel.setLayout(orientationPanelLayout);
        portraitButton = new JRadioButton(StringDecoder.decode(encodedStrings[45]));
        portraitButton.setSelected(true);
        orientationGroup.add(portraitButton);
        orientationPanelCons.gridx = 0;
        orientationPanelCons.gridy = 0;
        orientationPanelCons.gridwidth = 3;
        orientationPanelCons.gridheight = 1;
        orientationPanelCons.fill = GridBagConstraints.NONE;
        orientationPanelCons.weightx = 1;
        orientationPanelCons.weighty = 0;
        orientationPanelCons.anchor = GridBagConstraints.WEST;
        orientationPanelLayout.setConstraints(portraitButton, orientationPanelCons);
        orientationPanel.add(portraitButton);
        landscapeButton = new JRadioButton(StringDecoder.decode(encodedStrings[42]));
        orientationGroup.add(landscapeButton);
        orientationPanelCons.gridx = 3;
        orientationPanelCons.gridy = 0;
        orientationPanelCons.gridwidth = 2;
        orientationPanelCons.gridheight = 1;
        orientationPanelCons.fill = GridBagConstraints.NONE;
        orientationPanelCons.weightx = 1;
        orientationPanelCons.weighty = 0;
        orientationPanelCons.anchor = GridBagConstraints.WEST;
        orientationPanelCons.insets = new Insets(0, 15, 0, 0);
        orientationPanelLayout.setConstraints(landscapeButton, orientationPanelCons);
        orientationPanel.add(landscapeButton);
        //add orientationPanel to paperSizePanel
        paperSizePanelCons.gridx = 2;
        paperSizePanelCons.gridy = 2;
        paperSizePanelCons.gridwidth = 1;
        paperSizePanelCons.gridheight = 1;
        paperSizePanelCons.fill = GridBagConstraints.NONE;
        paperSizePanelCons.weightx = 0;
        paperSizePanelCons.weighty = 0;
        paperSizePanelCons.anchor = GridBagConstraints.NORTHWEST;
        paperSizePanelCons.insets = new Insets(10, 0, 0, 0);
        paperSizePanelLayout.setConstraints(orientationPanel, paperSizePanelCons);
        paperSizePanel.add(orientationPanel);
        //building panel for percentage scaling
        JPanel scalePercentPanel = new JPanel();
        GridBagLayout scalePercentPanelLayout = new GridBagLayout();
        GridBagConstraints scalePercentPanelCons = new GridBagConstraints();
        scalePercentPanel.setLayout(scalePercentPanelLayout);
        scalePercentField = new JTextField();
        scalePercentPanelCons.gridx = 0;
        scalePercentPanelCons.gridy = 0;
        scalePercentPanelCons.gridwidth = 1;
        scalePercentPanelCons.gridheight = 1;
        scalePercentPanelCons.fill = GridBagConstraints.HORIZONTAL;
        scalePercentPanelCons.weightx = 1;
        scalePercentPanelCons.weighty = 0;
        scalePercentPanelCons.anchor = GridBagConstraints.WEST;
        scalePercentPanelCons.insets = new Insets(0, 5, 0, 0);
        scalePercentPanelLayout.setConstraints(scalePercentField, scalePercentPanelCons);
        scalePercentPanel.add(scalePercentField);
        JLabel lblPercent = new JLabel(StringDecoder.decode(encodedStrings[61]));
        scalePercentPanelCons.gridx = 1;
        scalePercentPanelCons.gridy = 0;
        scalePercentPanelCons.gridwidth = 1;
        scalePercentPanelCons.gridheight = 1;
        scalePercentPanelCons.fill = GridBagConstraints.NONE;
        scalePercentPanelCons.weightx = 0;
        scalePercentPanelCons.weighty = 0;
        scalePercentPanelCons.anchor = GridBagConstraints.WEST;
        scalePercentPanelCons.insets = new Insets(0, 5, 0, 0);
        scalePercentPanelLayout.setConstraints(lblPercent, scalePercentPanelCons);
        scalePercentPanel.add(lblPercent);
        //add scalePercentPanel to paperSizePanel
        paperSizePanelCons.gridx = 2;
        paperSizePanelCons.gridy = 4;
        paperSizePanelCons.gridwidth = 1;
        paperSizePanelCons.gridheight = 1;
        paperSizePanelCons.fill = GridBagConstraints.HORIZONTAL;
        paperSizePanelCons.weightx = 0;
        paperSizePanelCons.weighty = 0;
        paperSizePanelCons.anchor = GridBagConstraints.NORTHWEST;
        paperSizePanelCons.insets = new Insets(10, 0, 0, 0);
        paperSizePanelLayout.setConstraints(scalePercentPanel, paperSizePanelCons);
        paperSizePanel.add(scalePercentPanel);
        //building fitToPagesPanel, contains a text field and a unit combo box
        JPanel fitToPagesPanel = new JPanel();
        GridBagLayout fitToPagesPanelLayout = new GridBagLayout();
        GridBagConstraints fitToPagesPanelCons = new GridBagConstraints();
        fitToPagesPanel.setLayout(fitToPagesPanelLayout);
        fitField = new JTextField();
        fitToPagesPanelCons.gridx = 0;
        fitToPagesPanelCons.gridy = 0;
        fitToPagesPanelCons.gridwidth = 1;
        fitToPagesPanelCons.gridheight = 1;
        fitToPagesPanelCons.fill = GridBagConstraints.HORIZONTAL;
        fitToPagesPanelCons.weightx = 1;
        fitToPagesPanelCons.weighty = 0;
        fitToPagesPanelCons.anchor = GridBagConstraints.WEST;
        fitToPagesPanelCons.insets = new Insets(0, 5, 20, 0);
        fitToPagesPanelLayout.setConstraints(fitField, fitToPagesPanelCons);
        fitToPagesPanel.add(fitField);
        // The order of these two items fixes what fitUnitBox indexes 0 and 1 mean in readFields
        // and populateFields.
        String[] fitUnits = {StringDecoder.decode(encodedStrings[44]), StringDecoder.decode(encodedStrings[58])};
        fitUnitBox = new JComboBox(fitUnits);
        fitToPagesPanelCons.gridx = 1;
        fitToPagesPanelCons.gridy = 0;
        fitToPagesPanelCons.gridwidth = 1;
        fitToPagesPanelCons.gridheight = 1;
        fitToPagesPanelCons.fill = GridBagConstraints.HORIZONTAL;
        fitToPagesPanelCons.weightx = 1;
        fitToPagesPanelCons.weighty = 0;
        fitToPagesPanelCons.anchor = GridBagConstraints.WEST;
        fitToPagesPanelCons.insets = new Insets(0, 5, 20, 0);
        fitToPagesPanelLayout.setConstraints(fitUnitBox, fitToPagesPanelCons);
        fitToPagesPanel.add(fitUnitBox);
        //add fitToPagesPanel to paperSizePanel
        paperSizePanelCons.gridx = 2;
        paperSizePanelCons.gridy = 5;
        paperSizePanelCons.gridwidth = 1;
        paperSizePanelCons.gridheight = 1;
        paperSizePanelCons.fill = GridBagConstraints.HORIZONTAL;
        paperSizePanelCons.weightx = 0;
        paperSizePanelCons.weighty = 0;
        paperSizePanelCons.anchor = GridBagConstraints.NORTHWEST;
        paperSizePanelCons.insets = new Insets(3, 0, 0, 0);
        paperSizePanelLayout.setConstraints(fitToPagesPanel, paperSizePanelCons);
        paperSizePanel.add(fitToPagesPanel);
        //add paperSizePanel to tabbedPane
        tabbedPane.addTab(StringDecoder.decode(encodedStrings[56]), paperSizePanel);
        //build marginPanel
        JPanel marginPanel = new JPanel();
        // In the margin tab, row 2 holds left and right and row 3 holds top and bottom, each label
        // followed by its text field.
        GridBagLayout marginPanelLayout = new GridBagLayout();
        GridBagConstraints marginPanelCons = new GridBagConstraints();
        marginPanel.setLayout(marginPanelLayout);
        JLabel lblMargins = new JLabel(StringDecoder.decode(encodedStrings[51]));
        marginPanelCons.gridx = 2;
        marginPanelCons.gridy = 1;
        marginPanelCons.gridwidth = 5;
        marginPanelCons.gridheight = 1;
        marginPanelCons.fill = GridBagConstraints.NONE;
        marginPanelCons.weightx = 0;
        marginPanelCons.weighty = 0;
        marginPanelCons.anchor = GridBagConstraints.WEST;
        marginPanelCons.insets = new Insets(10, 10, 10, 0);
        marginPanelLayout.setConstraints(lblMargins, marginPanelCons);
        marginPanel.add(lblMargins);
        JLabel lblMarginLeft = new JLabel(StringDecoder.decode(encodedStrings[36]));
        marginPanelCons.gridx = 2;
        marginPanelCons.gridy = 2;
        marginPanelCons.gridwidth = 2;
        marginPanelCons.gridheight = 1;
        marginPanelCons.fill = GridBagConstraints.NONE;
        marginPanelCons.weightx = 0;
        marginPanelCons.weighty = 0;
        marginPanelCons.anchor = GridBagConstraints.NORTH;
        marginPanelCons.insets = new Insets(10, 15, 0, 0);
        marginPanelLayout.setConstraints(lblMarginLeft, marginPanelCons);
        marginPanel.add(lblMarginLeft);
        JLabel lblMarginTop = new JLabel(StringDecoder.decode(encodedStrings[54]));
        marginPanelCons.gridx = 2;
        marginPanelCons.gridy = 3;
        marginPanelCons.gridwidth = 2;
        marginPanelCons.gridheight = 1;
        marginPanelCons.fill = GridBagConstraints.NONE;
        marginPanelCons.weightx = 0;
        marginPanelCons.weighty = 0;
        marginPanelCons.anchor = GridBagConstraints.WEST;
        marginPanelCons.insets = new Insets(10, 15, 0, 0);
        marginPanelLayout.setConstraints(lblMarginTop, marginPanelCons);
        marginPanel.add(lblMarginTop);
        marginLeftField = new JTextField();
        marginPanelCons.gridx = 4;
        marginPanelCons.gridy = 2;
        marginPanelCons.gridwidth = 3;
        marginPanelCons.gridheight = 1;
        marginPanelCons.fill = GridBagConstraints.HORIZONTAL;
        marginPanelCons.weightx = 1;
        marginPanelCons.weighty = 0;
        marginPanelCons.anchor = GridBagConstraints.WEST;
        marginPanelCons.insets = new Insets(10, 5, 0, 0);
        marginPanelLayout.setConstraints(marginLeftField, marginPanelCons);
        marginPanel.add(marginLeftField);
        marginTopField = new JTextField();
        marginPanelCons.gridx = 4;
        marginPanelCons.gridy = 3;
        marginPanelCons.gridwidth = 3;
        marginPanelCons.gridheight = 1;
        marginPanelCons.fill = GridBagConstraints.HORIZONTAL;
        marginPanelCons.weightx = 1;
        marginPanelCons.weighty = 0;
        marginPanelCons.anchor = GridBagConstraints.WEST;
        marginPanelCons.insets = new Insets(10, 5, 0, 0);
        marginPanelLayout.setConstraints(marginTopField, marginPanelCons);
        marginPanel.add(marginTopField);
        JLabel lblMarginRight = new JLabel(StringDecoder.decode(encodedStrings[53]));
        marginPanelCons.gridx = 7;
        marginPanelCons.gridy = 2;
        marginPanelCons.gridwidth = 2;
        marginPanelCons.gridheight = 1;
        marginPanelCons.fill = GridBagConstraints.NONE;
        marginPanelCons.weightx = 0;
        marginPanelCons.weighty = 0;
        marginPanelCons.anchor = GridBagConstraints.WEST;
        marginPanelCons.insets = new Insets(10, 15, 0, 0);
        marginPanelLayout.setConstraints(lblMarginRight, marginPanelCons);
        marginPanel.add(lblMarginRight);
        JLabel lblMarginBottom = new JLabel(StringDecoder.decode(encodedStrings[46]));
        marginPanelCons.gridx = 7;
        marginPanelCons.gridy = 3;
        marginPanelCons.gridwidth = 2;
        marginPanelCons.gridheight = 1;
        marginPanelCons.fill = GridBagConstraints.NONE;
        marginPanelCons.weightx = 0;
        marginPanelCons.weighty = 0;
        marginPanelCons.anchor = GridBagConstraints.WEST;
        marginPanelCons.insets = new Insets(10, 15, 0, 0);
        marginPanelLayout.setConstraints(lblMarginBottom, marginPanelCons);
        marginPanel.add(lblMarginBottom);
        marginRightField = new JTextField();
        marginPanelCons.gridx = 9;
        marginPanelCons.gridy = 2;
        marginPanelCons.gridwidth = 2;
        marginPanelCons.gridheight = 1;
        marginPanelCons.fill = GridBagConstraints.HORIZONTAL;
        marginPanelCons.weightx = 1;
        marginPanelCons.weighty = 0;
        marginPanelCons.anchor = GridBagConstraints.WEST;
        marginPanelCons.insets = new Insets(10, 5, 0, 0);
        marginPanelLayout.setConstraints(marginRightField, marginPanelCons);
        marginPanel.add(marginRightField);
        marginBottomField = new JTextField();
        marginPanelCons.gridx = 9;
        marginPanelCons.gridy = 3;
        marginPanelCons.gridwidth = 2;
        marginPanelCons.gridheight = 1;
        marginPanelCons.fill = GridBagConstraints.HORIZONTAL;
        marginPanelCons.weightx = 1;
        marginPanelCons.weighty = 0;
        marginPanelCons.anchor = GridBagConstraints.WEST;
        marginPanelCons.insets = new Insets(10, 5, 0, 0);
        marginPanelLayout.setConstraints(marginBottomField, marginPanelCons);
        marginPanel.add(marginBottomField);
        //marginPanel to tabbedPane
        tabbedPane.addTab(StringDecoder.decode(encodedStrings[59]), marginPanel);
        //build optionsPanel
        JPanel optionsPanel = new JPanel();
        // The options tab places the background checkbox, the collate checkbox and the tray row at
        // gridy 2, 3 and 4. They are added out of order, which is fine because GridBagLayout
        // places components by gridy, not by insertion order.
        GridBagLayout optionsPanelLayout = new GridBagLayout();
        GridBagConstraints optionsPanelContsraints = new GridBagConstraints();
        optionsPanel.setLayout(optionsPanelLayout);
        printBackgroundBox = new JCheckBox(StringDecoder.decode(encodedStrings[39]));
        printBackgroundBox.setSelected(true);
        optionsPanelContsraints.gridx = 2;
        optionsPanelContsraints.gridy = 2;
        optionsPanelContsraints.gridwidth = 1;
        optionsPanelContsraints.gridheight = 1;
        optionsPanelContsraints.fill = GridBagConstraints.NONE;
        optionsPanelContsraints.weightx = 0;
        optionsPanelContsraints.weighty = 0;
        optionsPanelContsraints.anchor = GridBagConstraints.WEST;
        optionsPanelContsraints.insets = new Insets(10, 20, 0, 0);
        optionsPanelLayout.setConstraints(printBackgroundBox, optionsPanelContsraints);
        optionsPanel.add(printBackgroundBox);
        JPanel printerTrayPanel = new JPanel();
        GridBagLayout printerTrayPanelLayout = new GridBagLayout();
        GridBagConstraints printerTrayPanelConstraints = new GridBagConstraints();
        printerTrayPanel.setLayout(printerTrayPanelLayout);
        JLabel lblPrinterTray = new JLabel(StringDecoder.decode(encodedStrings[35]));
        printerTrayPanelConstraints.gridx = 0;
        printerTrayPanelConstraints.gridy = 0;
        printerTrayPanelConstraints.gridwidth = 1;
        printerTrayPanelConstraints.gridheight = 1;
        printerTrayPanelConstraints.fill = GridBagConstraints.NONE;
        printerTrayPanelConstraints.weightx = 0;
        printerTrayPanelConstraints.weighty = 0;
        printerTrayPanelConstraints.anchor = GridBagConstraints.WEST;
        printerTrayPanelLayout.setConstraints(lblPrinterTray, printerTrayPanelConstraints);
        printerTrayPanel.add(lblPrinterTray);
        String[] itemsTray = {StringDecoder.decode(encodedStrings[47]), StringDecoder.decode(encodedStrings[38])};
        trayBox = new JComboBox(itemsTray);
        printerTrayPanelConstraints.gridx = 1;
        printerTrayPanelConstraints.gridy = 0;
        printerTrayPanelConstraints.gridwidth = 1;
        printerTrayPanelConstraints.gridheight = 1;
        printerTrayPanelConstraints.fill = GridBagConstraints.NONE;
        printerTrayPanelConstraints.weightx = 0;
        printerTrayPanelConstraints.weighty = 0;
        printerTrayPanelConstraints.anchor = GridBagConstraints.WEST;
        printerTrayPanelConstraints.insets = new Insets(0, 10, 0, 0);
        printerTrayPanelLayout.setConstraints(trayBox, printerTrayPanelConstraints);
        printerTrayPanel.add(trayBox);
        JLabel lblSelectedPaper = new JLabel(StringDecoder.decode(encodedStrings[57]));
        printerTrayPanelConstraints.gridx = 2;
        printerTrayPanelConstraints.gridy = 0;
        printerTrayPanelConstraints.gridwidth = 1;
        printerTrayPanelConstraints.gridheight = 1;
        printerTrayPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        printerTrayPanelConstraints.weightx = 1;
        printerTrayPanelConstraints.weighty = 1;
        printerTrayPanelConstraints.anchor = GridBagConstraints.NORTH;
        printerTrayPanelConstraints.insets = new Insets(0, 10, 0, 0);
        printerTrayPanelLayout.setConstraints(lblSelectedPaper, printerTrayPanelConstraints);
        printerTrayPanel.add(lblSelectedPaper);
        optionsPanelContsraints.gridx = 2;
        optionsPanelContsraints.gridy = 4;
        optionsPanelContsraints.gridwidth = 1;
        optionsPanelContsraints.gridheight = 1;
        optionsPanelContsraints.fill = GridBagConstraints.NONE;
        optionsPanelContsraints.weightx = 0;
        optionsPanelContsraints.weighty = 0;
        optionsPanelContsraints.anchor = GridBagConstraints.NORTHWEST;
        optionsPanelContsraints.insets = new Insets(10, 22, 0, 0);
        optionsPanelLayout.setConstraints(printerTrayPanel, optionsPanelContsraints);
        optionsPanel.add(printerTrayPanel);
        collateBox = new JCheckBox(StringDecoder.decode(encodedStrings[52]));
        optionsPanelContsraints.gridx = 2;
        optionsPanelContsraints.gridy = 3;
        optionsPanelContsraints.gridwidth = 1;
        optionsPanelContsraints.gridheight = 1;
        optionsPanelContsraints.fill = GridBagConstraints.HORIZONTAL;
        optionsPanelContsraints.weightx = 1;
        optionsPanelContsraints.weighty = 0;
        optionsPanelContsraints.anchor = GridBagConstraints.NORTH;
        optionsPanelContsraints.insets = new Insets(10, 20, 0, 0);
        optionsPanelLayout.setConstraints(collateBox, optionsPanelContsraints);
        optionsPanel.add(collateBox);
        tabbedPane.addTab(StringDecoder.decode(encodedStrings[40]), optionsPanel);
        basePanelCons.gridx = 0;
        basePanelCons.gridy = 0;
        basePanelCons.gridwidth = 1;
        basePanelCons.gridheight = 1;
        basePanelCons.fill = GridBagConstraints.NONE;
        basePanelCons.weightx = 0;
        basePanelCons.weighty = 0;
        basePanelCons.anchor = GridBagConstraints.WEST;
        basePanelLayout.setConstraints(tabbedPane, basePanelCons);
        basePanel.add(tabbedPane);
        //build buttonPanel
        JPanel buttonPanel = new JPanel();
        GridBagLayout buttonPanelLayout = new GridBagLayout();
        GridBagConstraints buttonPanelCons = new GridBagConstraints();
        buttonPanel.setLayout(buttonPanelLayout);
        JButton printButton = new JButton(StringDecoder.decode(encodedStrings[49]));
        buttonPanelCons.gridx = 0;
        buttonPanelCons.gridy = 0;
        buttonPanelCons.gridwidth = 1;
        buttonPanelCons.gridheight = 1;
        buttonPanelCons.fill = GridBagConstraints.NONE;
        buttonPanelCons.weightx = 0;
        buttonPanelCons.weighty = 0;
        buttonPanelCons.anchor = GridBagConstraints.NORTH;
        buttonPanelCons.insets = new Insets(10, 7, 0, 7);
        buttonPanelLayout.setConstraints(printButton, buttonPanelCons);
        buttonPanel.add(printButton);
        JButton applyButton = new JButton(StringDecoder.decode(encodedStrings[55]));
        buttonPanelCons.gridx = 1;
        buttonPanelCons.gridy = 0;
        buttonPanelCons.gridwidth = 1;
        buttonPanelCons.gridheight = 1;
        buttonPanelCons.fill = GridBagConstraints.NONE;
        buttonPanelCons.weightx = 0;
        buttonPanelCons.weighty = 0;
        buttonPanelCons.anchor = GridBagConstraints.NORTH;
        buttonPanelCons.insets = new Insets(10, 7, 0, 7);
        buttonPanelLayout.setConstraints(applyButton, buttonPanelCons);
        buttonPanel.add(applyButton);
        JButton okButton = new JButton(StringDecoder.decode(encodedStrings[60]));
        buttonPanelCons.gridx = 2;
        buttonPanelCons.gridy = 0;
        buttonPanelCons.gridwidth = 1;
        buttonPanelCons.gridheight = 1;
        buttonPanelCons.fill = GridBagConstraints.NONE;
        buttonPanelCons.weightx = 0;
        buttonPanelCons.weighty = 0;
        buttonPanelCons.anchor = GridBagConstraints.NORTH;
        buttonPanelCons.insets = new Insets(10, 7, 0, 7);
        buttonPanelLayout.setConstraints(okButton, buttonPanelCons);
        buttonPanel.add(okButton);
        JButton cancelButton = new JButton(StringDecoder.decode(encodedStrings[50]));
        buttonPanelCons.gridx = 3;
        buttonPanelCons.gridy = 0;
        buttonPanelCons.gridwidth = 1;
        buttonPanelCons.gridheight = 1;
        buttonPanelCons.fill = GridBagConstraints.NONE;
        buttonPanelCons.weightx = 0;
        buttonPanelCons.weighty = 0;
        buttonPanelCons.anchor = GridBagConstraints.NORTH;
        buttonPanelCons.insets = new Insets(10, 7, 0, 7);
        buttonPanelLayout.setConstraints(cancelButton, buttonPanelCons);
        buttonPanel.add(cancelButton);
        //end of buttons
        basePanelCons.gridx = 0;
        basePanelCons.gridy = 1;
        basePanelCons.gridwidth = 1;
        basePanelCons.gridheight = 1;
        basePanelCons.fill = GridBagConstraints.HORIZONTAL;
        basePanelCons.weightx = 0;
        basePanelCons.weighty = 0;
        basePanelCons.anchor = GridBagConstraints.NORTH;
        basePanelLayout.setConstraints(buttonPanel, basePanelCons);
        basePanel.add(buttonPanel);
        // Listeners are attached only after every widget exists, since each action reads all of
        // them through readFields.
        okButton.addActionListener(new OkButtonListener(this));
        cancelButton.addActionListener(new CancelButtonListener(this));
        applyButton.addActionListener(new ApplyButtonListener(this));
        printButton.addActionListener(new PrintButtonListener(this));
        // Attaches an input verifier built with the bounds 1 and 100 to the percent field.
        scalePercentField.setInputVerifier(new IntegerRangeVerifier(1, 100));
        // Fills the widgets from the current instance fields; showDialog fills them again right
        // after it builds the frame.
        populateFields();
        return basePanel;
    }

    /**
     * Copies the instance fields into the widgets, converting points to inches and deriving the
     * orientation and scale choices; readFields is its inverse.
     */
    private void populateFields() {
        int flag = StringDecoder.mode;
        if ((paperIndex == null) || (paperIndex.length() == 0)) {
            paperIndex = "";
        }
        //sets the index of paper list according to stored settings, none where the list is shorter
        int x = Integer.parseInt(paperIndex);
        paperSizeBox.setSelectedIndex(x < paperSizeBox.getItemCount() ? x : -1);
        final double pointsPerInch = 72.0;
        double left = marginLeft / pointsPerInch;
        double top = marginTop / pointsPerInch;
        // Right and bottom are recovered from the stored printable extents. For example, width
        // 612, marginLeft 72 and marginRight 504 give (612 − 504 − 72) / 72 = 0.5 inch. A zero
        // width shows 0 for the right margin.
        double right;
        if (paperWidth == 0) {
            right = 0.0;
        } else {
            right = (paperWidth - marginRight - marginLeft) / pointsPerInch;
        }
        double bottom = (paperHeight - marginBottom - marginTop) / pointsPerInch;
        // the fields are read back with Double.parseDouble: a point and no grouping, whatever the locale
        DecimalFormat margin = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Shows up to two decimals with trailing zeros dropped: 0.5 stays 0.5, 1.0 becomes 1 and
        // 1.257 becomes 1.26.
        margin.setMaximumFractionDigits(2);
        margin.setMinimumFractionDigits(0);
        String formattedLeft = margin.format(left);
        String formattedTop = margin.format(top);
        String formattedRight = margin.format(right);
        String formattedBottom = margin.format(bottom);
        marginLeftField.setText(formattedLeft);
        marginTopField.setText(formattedTop);
        marginRightField.setText(formattedRight);
        marginBottomField.setText(formattedBottom);
        // Orientation comes from the stored dimensions because readFields swaps them for
        // landscape; equal sides count as portrait. When StringDecoder.mode is nonzero, portrait
        // is chosen regardless.
        if (paperWidth > paperHeight) {
            landscapeButton.setSelected(true);
            portraitButton.setSelected(false);
            if (flag != 0) {
                portraitButton.setSelected(true);
                landscapeButton.setSelected(false);
            }
        } else {
            portraitButton.setSelected(true);
            landscapeButton.setSelected(false);
        }
        // The percent mode is compared after StringDecoder.decode, which is how readFields stores
        // it. The sheets mode at entry 29 is compared undecoded, which also matches readFields.
        // Any other mode, including the pages one, shows fitPages with unit 0.
        boolean percentMode = scaleMode.equals(StringDecoder.decode(encodedStrings[30]));
        scalePercentButton.setSelected(percentMode);
        fitToPagesButton.setSelected(!percentMode);
        scalePercentField.setText(Integer.toString(scalePercent));
        if (scaleMode.equals(encodedStrings[29])) {
            fitField.setText(Integer.toString(fitSheets));
            fitUnitBox.setSelectedIndex(1);
            if (flag != 0) {
                fitField.setText(Integer.toString(fitPages));
                fitUnitBox.setSelectedIndex(0);
            }
        } else {
            fitField.setText(Integer.toString(fitPages));
            fitUnitBox.setSelectedIndex(0);
        }
        printBackgroundBox.setSelected(printBackground);
        trayBox.setSelectedItem(tray);
        collateBox.setSelected(collate);
    }

    /**
     * Reads every widget back into the instance fields and returns 0 on success, or -1 if any
     * number failed to parse. The fields are updated either way, but PropertyStore is written only
     * when the result is 0. Each section has its own try, so one failure is reported through
     * logError under entry 24 while the remaining sections still run.
     */
    private int readFields() {
        int flag = StringDecoder.mode;
        int result = 0;
        int selectedIndex = 0;
//        read paper size
        try {
            // With no selection the index is -1, so get throws; the error is logged, the previous
            // width and height are kept, and -1 is still saved as the index.
            selectedIndex = paperSizeBox.getSelectedIndex();
            // An empty catalogue leaves the width and height at their previous values.
            if (paperSizes.size() > 0) {
                PaperSize paperSize = (PaperSize) paperSizes.get(selectedIndex);
                paperWidth = paperSize.getWidth();
                paperHeight = paperSize.getHeight();
            }
        } catch (Exception e) {
            logError(encodedStrings[24], encodedStrings[4] + e.getClass().getName() + encodedStrings[13] + e.getMessage());
        }
//        read orientation
        try {
            // The swap relies on the width and height having just been reloaded from the
            // catalogue, so it does not undo an earlier swap. A width of zero or less skips the
            // swap and is treated like portrait when setting copies.
            if (landscapeButton.isSelected() && (paperWidth > 0)) {
                double width = paperWidth;
                paperWidth = paperHeight;
                paperHeight = width;
                setCopies(0);
                if (flag != 0)
                    setCopies(1);
            } else {
                setCopies(1);
            }
        } catch (Exception e) {
            logError(encodedStrings[24], encodedStrings[15] + e.getClass().getName() + encodedStrings[13] + e.getMessage());

        }
//        read margins
        double leftScaled = 0;
        double rightScaled = 0;
        double topScaled = 0;
        double bottomScaled = 0;
        try {
            String left = marginLeftField.getText();
            String right = marginRightField.getText();
            String top = marginTopField.getText();
            String bottom = marginBottomField.getText();
            leftScaled = 0;
            rightScaled = 0;
            topScaled = 0;
            bottomScaled = 0;
            // An unparsable field stops the parses after it: values parsed earlier are kept and
            // the rest stay 0, but the result of -1 keeps any of them from being saved.
            try {
                leftScaled = Double.parseDouble(left);
                rightScaled = Double.parseDouble(right);
                topScaled = Double.parseDouble(top);
                bottomScaled = Double.parseDouble(bottom);
            } catch (NumberFormatException nfe) {
                ErrorLogger.warn(StringDecoder.decode(encodedStrings[12]));
                result = -1;
            }
        } catch (Exception e) {
            logError(encodedStrings[24], encodedStrings[9] + e.getClass().getName() + encodedStrings[13] + e.getMessage());
        }
        try {
            double pointsPerInch = 72;
            marginLeft = leftScaled * pointsPerInch;
            marginTop = topScaled * pointsPerInch;
            // Right and bottom are kept as printable extents in points. For example, width 612
            // with left 1 inch and right 0.5 inch gives marginLeft 72 and marginRight 612 − 72 −
            // 36 = 504. A width of zero or less stores 0 instead; bottom has no such check.
            if (paperWidth <= 0) {
                marginRight = 0;
            } else {
                marginRight = paperWidth - (leftScaled * pointsPerInch) - (rightScaled * pointsPerInch);
            }
            marginBottom = paperHeight - (topScaled * pointsPerInch) - (bottomScaled * pointsPerInch);
        } catch (Exception e) {
            logError(encodedStrings[24], encodedStrings[26] + e.getClass().getName() + encodedStrings[13] + e.getMessage());
        }
//        read scale mode: either the percentage or one of the fit modes is stored
        readScaleMode:
        {
            // Only the branch for the chosen mode updates its value, and a successful branch
            // leaves the block with break. A non-NumberFormat exception inside a branch also
            // leaves the block when StringDecoder.mode is 0; otherwise control falls into the next
            // branch.
            if (scalePercentButton.isSelected()) {
                try {
                    scaleMode = StringDecoder.decode(encodedStrings[30]);
                    String percent = scalePercentField.getText();
                    try {
                        scalePercent = Integer.parseInt(percent);
                    } catch (NumberFormatException nfe) {
                        ErrorLogger.warn(StringDecoder.decode(encodedStrings[8]));
                        result = -1;
                    }
                    break readScaleMode;
                } catch (Exception e) {
                    logError(encodedStrings[24], encodedStrings[7] + e.getClass().getName() + encodedStrings[13] + e.getMessage());
                    if (flag == 0)
                        break readScaleMode;
                }
            }
            // The fit text is read once and stored as fitPages for unit index 0, or as fitSheets
            // for any other index.
            String fitValue = fitField.getText();
            if (fitUnitBox.getSelectedIndex() == 0) {
                try {
                    // scaleMode is set before the number is parsed, so it changes in memory even
                    // when the parse fails.
                    scaleMode = encodedStrings[6];
                    try {
                        fitPages = Integer.parseInt(fitValue);
                    } catch (NumberFormatException nfe) {
                        ErrorLogger.warn(StringDecoder.decode(encodedStrings[31]));
                        result = -1;
                    }
                    break readScaleMode;
                } catch (Exception e) {
                    logError(encodedStrings[24], encodedStrings[16] + e.getClass().getName() + encodedStrings[13] + e.getMessage());
                    if (flag == 0)
                        break readScaleMode;
                }
            }
            try {
                scaleMode = encodedStrings[29];
                try {
                    fitSheets = Integer.parseInt(fitValue);
                } catch (NumberFormatException nfe) {
                    ErrorLogger.warn(StringDecoder.decode(encodedStrings[19]));
                    result = -1;
                }
            } catch (Exception e) {
                logError(encodedStrings[24], encodedStrings[20] + e.getClass().getName() + encodedStrings[13] + e.getMessage());
            }
        }
        // Background, tray and collate never change the result; a failure here is only reported.
        printBackground = printBackgroundBox.isSelected();
        try {
            tray = (String) trayBox.getSelectedItem();
            collate = collateBox.isSelected();
        } catch (Exception e) {
            logError(encodedStrings[24], encodedStrings[14] + e.getClass().getName() + encodedStrings[13] + e.getMessage());
        }
        // These keys must match, one for one, the keys loadSettings reads. Doubles are stored with
        // Double.toString, which parseDouble reads back to the same value.
        if (result == 0) {
            PropertyStore.put(encodedStrings[27], scaleMode);
            PropertyStore.put(encodedStrings[23], Integer.toString(scalePercent));
            PropertyStore.put(encodedStrings[10], Integer.toString(fitPages));
            PropertyStore.put(encodedStrings[18], Integer.toString(fitSheets));
            PropertyStore.put(encodedStrings[25], (printBackground) ? "" : "");
            PropertyStore.put(encodedStrings[0], tray);
            PropertyStore.put(encodedStrings[22], (collate) ? "" : "");
            PropertyStore.put(encodedStrings[11], "" + paperWidth);
            PropertyStore.put(encodedStrings[28], "" + paperHeight);
            PropertyStore.put(encodedStrings[1], "" + marginLeft);
            PropertyStore.put(encodedStrings[5], "" + marginTop);
            PropertyStore.put(encodedStrings[21], "" + marginRight);
            PropertyStore.put(encodedStrings[17], "" + marginBottom);
            PropertyStore.put(encodedStrings[3], Integer.toString(copies));
            // The combo index is saved as text and becomes paperIndex on the next loadSettings.
            PropertyStore.put(encodedStrings[2], Integer.toString(selectedIndex));
        }
        return result;
    }

    /**
     * Saves through readFields, then hides the dialog and refreshes the preview if it is showing.
     * On a parse failure the dialog stays open with the user's input.
     */
    private void runOkAction() {
        int result = readFields();
        if (result == 0) {
            hideDialog();
            if (MainWindow.previewDialog != null) {
                if (MainWindow.previewDialog.isVisible()) {
                    MainWindow.previewDialog.setMode(0);
                    MainWindow.previewDialog.reset();
                    MainWindow.previewDialog.refresh();
                    MainWindow.previewDialog.setVisible(true);
                }
            }
        }
    }

    /**
     * Restores the fields from the snapshot taken in showDialog and hides the dialog.
     * PropertyStore is not touched, so values written by an earlier Apply remain stored.
     */
    private void runCancelAction() {
        marginLeft = savedSettings.getMarginLeft();
        marginTop = savedSettings.getMarginTop();
        marginBottom = savedSettings.getMarginBottom();
        marginRight = savedSettings.getMarginRight();
        paperWidth = savedSettings.getPaperWidth();
        paperHeight = savedSettings.getPaperHeight();
        paperIndex = savedSettings.getPaperIndex();
        scaleMode = savedSettings.getScaleMode();
        scalePercent = savedSettings.getScalePercent();
        fitPages = savedSettings.getFitPages();
        fitSheets = savedSettings.getFitSheets();
        tray = savedSettings.getTray();
        collate = savedSettings.isCollate();
        printBackground = savedSettings.isPrintBackground();
        hideDialog();
    }

    /**
     * Saves without hiding the dialog. If the preview is showing it is reset and refreshed, and
     * with StringDecoder.mode 0 the method returns there. Otherwise, including when no preview is
     * showing, MainWindow.frame is refreshed.
     */
    private void runApplyAction() {
        int result = readFields();
        if (result == 0) {
            if (MainWindow.previewDialog != null) {
                if (MainWindow.previewDialog.isVisible()) {
                    MainWindow.previewDialog.setMode(0);
                    MainWindow.previewDialog.reset();
                    MainWindow.previewDialog.refresh();
                    MainWindow.previewDialog.setVisible(true);
                    if (StringDecoder.mode == 0)
                        return;
                }
            }
            MainWindow.frame.refresh();
        }
    }

    /**
     * Saves the settings first and then calls PrintService.print; a parse failure skips printing.
     */
    private void runPrintAction() {
        int result = readFields();
        if (result == 0) {
            PrintService.print();
        }
    }

    /**
     * Reloads the shared catalogue and every stored value. Each numeric key must hold parseable
     * text, because parseDouble and parseInt throw on null or bad input and nothing here catches
     * it, so the exception reaches the constructor or showDialog.
     */
    private void loadSettings() {
        paperSizes = loadPaperSizes();
        paperIndex = PropertyStore.get(encodedStrings[2]);
        paperWidth = Double.parseDouble(PropertyStore.get(encodedStrings[11]));
        paperHeight = Double.parseDouble(PropertyStore.get(encodedStrings[28]));
        marginLeft = Double.parseDouble(PropertyStore.get(encodedStrings[1]));
        marginTop = Double.parseDouble(PropertyStore.get(encodedStrings[5]));
        marginRight = Double.parseDouble(PropertyStore.get(encodedStrings[21]));
        marginBottom = Double.parseDouble(PropertyStore.get(encodedStrings[17]));
        scaleMode = PropertyStore.get(encodedStrings[27]);
        scalePercent = Integer.parseInt(PropertyStore.get(encodedStrings[23]));
        fitPages = Integer.parseInt(PropertyStore.get(encodedStrings[10]));
        fitSheets = Integer.parseInt(PropertyStore.get(encodedStrings[18]));
        tray = PropertyStore.get(encodedStrings[0]);
        collate = PropertyStore.get(encodedStrings[22]).equals("");
        printBackground = PropertyStore.get(encodedStrings[25]).equals("");
        copies = Integer.parseInt(PropertyStore.get(encodedStrings[3]));
    }

    /**
     * Joins two fixed pieces of text around the context and message and shows the result through
     * MainWindow.showError. loadPaperSizes uses it for both failures and its count report.
     */
    private static void logError(String context, String message) {
        MainWindow.showError(encodedStrings[33] + context + encodedStrings[32] + message);
    }

// -----------
// --ACTIONS--
// -----------

    static void runOk(PageSetupDialog d) {
        // Package-level entry points that forward to the private actions, so code that holds a
        // reference to the dialog can trigger them.
        d.runOkAction();
    }

    static void runCancel(PageSetupDialog d) {
        d.runCancelAction();
    }

    static void runApply(PageSetupDialog d) {
        d.runApplyAction();
    }

    static void runPrint(PageSetupDialog d) {
        d.runPrintAction();
    }

    /**
     * XORs the first character with 'r' only when the input has exactly one character; any other
     * length is returned unchanged. A length of 0 breaks at once, and a length of 3 never enters
     * the loop because 3 < 2 is false.
     */
    private static char[] toXorChars(String input) {
        char[] result = input.toCharArray();
        int limit = result.length;
        int step = 2;
        while (limit < step) {
            if (limit == 0)
                break;
            result[0] = (char) (result[0] ^ 'r');
            break;
        }
        return result;
    }

    /**
     * XORs each character in place with a key chosen by its index modulo 5 from the five constants
     * below, then interns the result. For a length-7 array, indexes 0 to 4 use the five keys in
     * turn, and indexes 5 and 6 wrap back to the first two.
     */
    private static String decodeXorChars(char[] input) {
        // chars is the same array as input, so the caller's array is changed as well.
        char[] chars = input;
        int length = input.length;
        int limit = length;
        char step;
        if (length == 1) {
            step = 0;
        } else {
            step = 1;
        }
        int i = 0;
        // step alternates between a bounds check and one XOR step. For length 1, step starts at 0,
        // index 0 is XORed, step becomes 1, and the check sees 1 <= 1 and stops. For length 0, the
        // first check stops before any XOR.
        while (true) {
            if (step != 0) {
                if (limit <= i)
                    break;
                step = 0;
                continue;
            }
            int key;
            switch (i % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 114;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
            if (limit != 0) {
                step = 1;
            }
        }
        // intern returns the pooled instance, so equal results are the same object.
        return new String(chars).intern();
    }

}
