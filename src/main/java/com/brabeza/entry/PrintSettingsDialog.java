/*
 * Shows a modal settings dialog with four pages picked from a list on the left. The pages hold
 * copies, page range, collate, paper and greyscale; a group of four scope radio buttons with an
 * icon label and header/footer checks; date mode, format, unit and an auto flag; and password,
 * user name and server name. openDialog copies stored values from PropertyStore into static
 * fields, then pushes them into the widgets with refreshControls and blocks until OK, Cancel or
 * the close box ends the modal loop. OK runs saveSettings, which checks and clamps the widget
 * values and writes them back under the same keys. Reset reinitialises keys and reloads. All
 * widgets and values are static and shared by the single lazily built instance, and package-level
 * getters let the listener classes reach them.
 */
package com.brabeza.entry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A single instance is built on the first openDialog call and reused. Widgets and settings live in
 * static fields, so they survive between openings and can be reached by the package helpers below.
 */
public class PrintSettingsDialog extends JDialog implements ActionListener, ListSelectionListener {
    // singleton
    private static PrintSettingsDialog instance = null;
    /**
     * Row i of this list stands for the page constant i. initComponents adds the four names in the
     * order GENERAL, DISPLAY, DATE, SERVER, so the index passed to showPage and the list selection
     * always agree.
     */
    private static JList pageList;//JList

    // dialog state: 0 while showing, otherwise ACCEPTED or CANCELLED
    public static int result = PrintSettingsDialog.CANCELLED;

    /**
     * createButton makes each of these three strings both the button text and its action command,
     * so actionPerformed can tell the buttons apart by string equality alone.
     */
    private static final String cancelCommand = StringDecoder.lookup(decodeString(decode("")));
    private static final String okCommand = StringDecoder.lookup(decodeString(decode("")));
    private static final String resetCommand = StringDecoder.lookup(decodeString(decode("")));
    /**
     * Texts shown on the scope icon label for the first, second and third scope choices.
     * buildDisplayPanel uses them for the initial text, and the getters below hand them to the
     * scope listeners.
     */
    private static final String labelA = StringDecoder.lookup(decodeString(decode("")));
    private static final String labelB = StringDecoder.lookup(decodeString(decode("")));
    private static final String labelC = StringDecoder.lookup(decodeString(decode("")));
    /**
     * The page panel now sitting in the CENTER of the content pane; showPage removes it before
     * adding the next one, so only one page is ever shown.
     */
    private static JPanel currentPanel = null;
    private static FormPanel generalPanel = null;
    private static FormPanel displayPanel = null;
    private static FormPanel datePanel = null;
    private static FormPanel serverPanel = null;
    /**
     * Index of the page last passed to showPage; the "reset current" choice in actionPerformed
     * resets this page.
     */
    private static int selectedPage = 0;
    /**
     * This and the widget fields after it stay null until the constructor's buildPanels runs, so
     * refreshControls and saveSettings can only be used once an instance exists.
     */
    private static NumberField copiesField = null;
    private static JRadioButton pagesRadio = null;
    private static JRadioButton rangeRadio = null;
    private static NumberField rangeField = null;
    private static JComboBox rangeUnitCombo = null;
    private static ButtonGroup rangeGroup = null;
    private static JCheckBox collateCheck = null;
    private static JComboBox paperCombo = null;
    private static JCheckBox greyscaleCheck = null;
    private static JLabel iconLabel = null;
    private static JRadioButton noneRadio = null;
    private static JRadioButton firstRadio = null;
    private static JRadioButton secondRadio = null;
    private static JRadioButton thirdRadio = null;
    private static ButtonGroup scopeGroup = null;
    private static JComboBox unitCombo = null;
    private static JComboBox dateCombo = null;
    private static JRadioButton firstDateRadio = null;
    private static JRadioButton secondDateRadio = null;
    private static ButtonGroup dateModeGroup = null;
    private static JCheckBox autoDateCheck = null;
    private static JCheckBox headerCheck = null;
    private static JCheckBox footerCheck = null;
    private static InputField passwordField = null;
    private static InputField userNameField = null;
    private static InputField serverNameField = null;
    /**
     * Not read inside this class; it is only handed out through getFieldSize.
     */
    private static Dimension fieldSize = new Dimension(180, 20);
    /**
     * Compared in refreshControls and buildGeneralPanel with the looked-up entry 38 (all pages)
     * and with raw entries 36 and 37, which saveSettings stores to say which range number is in
     * use.
     */
    private static String rangeMode = "";
    // the page range settings
    private static int firstPage = 0;
    private static int lastPage = 0;
    /**
     * Kept within 1..100 by saveSettings before it is stored.
     */
    private static int copies = 0;
    private static String paperSize = "";
    private static boolean greyscale = false;
    private static boolean collate = false;
    private static String scope = "";
    private static boolean headers = false;
    /**
     * The initial values here are overwritten by loadSettings before any widget reads them.
     */
    private static boolean footers = true;
    private static String dateFormat = "";
    private static String dateMode = "";
    private static String dateUnit = "";
    private static boolean autoDate = true;
    private static String password = "";
    private static String userName = "";
    private static String serverName = "";
    /**
     * Set when the dialog is opened on SERVER_PAGE. While it is set, saveSettings refuses
     * credentials that are too short; OK (when the save succeeds), Cancel and Reset clear it.
     */
    private static boolean limitedMode = false;
    /**
     * Text of the first date-mode radio. saveSettings compares the selected date button's action
     * command with it to pick the first format list.
     */
    private static final String dateModeLabelA =
            StringDecoder.lookup(decodeString(decode("")));
    private static final String dateModeLabelB =
            StringDecoder.lookup(decodeString(decode("")));
    /**
     * Built when the class loads, by passing each literal through decode and then decodeString.
     * The entries serve three roles: PropertyStore keys, inputs to StringDecoder.lookup for widget
     * text, and raw values stored as rangeMode. The index comments give the positions the code
     * refers to.
     */
    private static String[] encodedStrings = {
            decodeString(decode("")),// 0
            decodeString(decode("")),// 1
            decodeString(decode("")),// 2
            decodeString(decode(""))// 3
            , decodeString(decode(""))// 4
            , decodeString(decode("")),// 5
            decodeString(decode("")),// 6
            decodeString(decode(""))// 7
            , decodeString(decode("")),// 8
            decodeString(decode("")),// 9
            decodeString(decode("")),// 10
            decodeString(decode("")),// 11
            decodeString(decode("")),// 12
            decodeString(decode("")),// 13
            decodeString(decode("")),// 14
            decodeString(decode(""))// 15
            , decodeString(decode("")),// 16
            decodeString(decode(""))// 17
            , decodeString(decode("")),// 18
            decodeString(decode("")),// 19
            decodeString(decode("")),// 20
            decodeString(decode("")),// 21
            decodeString(decode("")),// 22
            decodeString(decode("")),// 23
            decodeString(decode("")),// 24
            decodeString(decode("")),// 25
            decodeString(decode("")),// 26
            decodeString(decode("")),// 27
            decodeString(decode("")),// 28
            decodeString(decode(""))// 29
            , decodeString(decode(""))// 30
            , decodeString(decode("")),// 31
            decodeString(decode("")),// 32
            decodeString(decode("")),// 33
            decodeString(decode(""))// 34
            , decodeString(decode(""))// 35
            , decodeString(decode("")),// 36
            decodeString(decode("")),// 37
            decodeString(decode(""))// 38
            , decodeString(decode("")),// 39
            decodeString(decode(""))// 40
            , decodeString(decode("")),// 41
            decodeString(decode("")),// 42
            decodeString(decode("")),// 43
            decodeString(decode(""))// 44
            , decodeString(decode(""))// 45
            , decodeString(decode(""))// 46
            , decodeString(decode("")),// 47
            decodeString(decode("")),// 48
            decodeString(decode("")),// 49
            decodeString(decode("")),// 50
            decodeString(decode("")),// 51
            decodeString(decode(""))// 52
            , decodeString(decode(""))// 53
            , decodeString(decode(""))// 54
            , decodeString(decode(""))// 55
            , decodeString(decode("")),// 56
            decodeString(decode(""))// 57
            , decodeString(decode(""))// 58
            , decodeString(decode("")),// 59
            decodeString(decode(""))};// 60

    /**
     * Display the dialog and get user's confirmation.
     *
     * @param owner Dialog's parent window.
     * @return <code>true</code> if user has clicked OK; <code>false</code> otherwise.
     */
    public static boolean openDialog(Frame owner) {
        // Opens on the general page.
        return openDialog(owner, GENERAL_PAGE);
    }

    /**
     * Display the dialog and get user's confirmation, with the given page already selected.
     *
     * @param owner        Dialog's parent window.
     * @param selectedPage Page to select initially.
     * @return <code>true</code> if user has clicked OK; <code>false</code> otherwise.
     */
    public static boolean openDialog(Frame owner, int selectedPage) {
        // Trace: the first call finds result at CANCELLED, so it goes on and sets result to 0. Any
        // nested call made while the modal dialog is up sees 0 and returns true without showing
        // anything.
        if (result == 0) { // dialog is already showing
            return true;
        } else {
            // Integer.parseInt inside loadSettings throws NumberFormatException for a non-numeric
            // stored value, and that exception leaves this method with result already unchanged
            // from its previous state.
            if (loadSettings()) {
                result = 0;
            } else {
                result = PrintSettingsDialog.CANCELLED;
                return false;
            }
            // On the first call the constructor's initComponents already ends with
            // refreshControls. Later calls reuse the widgets, so the freshly loaded values must be
            // pushed into them here.
            if (null == instance) {
                instance = new PrintSettingsDialog(owner);
                if (StringDecoder.mode != 0) {
                    PrintSettingsDialog.refreshControls();
                }
            } else {
                PrintSettingsDialog.refreshControls();
            }
            // Opening straight on the server page switches on the stricter credential check in
            // saveSettings.
            if (selectedPage == PrintSettingsDialog.SERVER_PAGE) {
                limitedMode = true;
            }
            // The page is chosen before setVisible, because setVisible blocks until the dialog is
            // hidden.
            instance.showPage(selectedPage);
            instance.setLocationRelativeTo(owner);
            // Returns once actionPerformed hides the dialog. actionPerformed sets result in that
            // same event, so the value read below is the one the button chose.
            instance.setVisible(true); // blocking (modal)
            // Closing with the window decoration never runs actionPerformed, so result would stay
            // 0. Mapping it to CANCELLED both reports "not accepted" and clears the re-entry guard
            // for the next call.
            if (result == 0) { // closed by the window's close box
                result = PrintSettingsDialog.CANCELLED;
            }
            return result == PrintSettingsDialog.ACCEPTED;
        }
    }

    /**
     * Constructor.
     *
     * @param owner Dialog's parent window.
     */
    private PrintSettingsDialog(Frame owner) {
        // The third argument makes the dialog modal; the title is the looked-up entry 39.
        // encodedStrings is fully built by now, because class initialisation ends before any
        // constructor runs.
        super(owner, StringDecoder.lookup(encodedStrings[39]), true);
        this.initComponents();
    }

    /**
     * Reads each key into its static field. Keys used: entry 8 range mode, 16 copies, 13 and 10
     * the two range numbers, 11 paper, 2 greyscale, 1 collate, 12 scope, 3 headers, 9 footers, 15
     * auto date, 5, 7 and 6 date format, unit and mode, 4 password, 0 user name, 14 server name.
     */
    private static boolean loadSettings() {
        rangeMode = PropertyStore.get(encodedStrings[8]);
        copies = Integer.parseInt(PropertyStore.get(encodedStrings[16]));
        lastPage = Integer.parseInt(PropertyStore.get(encodedStrings[13]));
        firstPage = Integer.parseInt(PropertyStore.get(encodedStrings[10]));
        paperSize = PropertyStore.get(encodedStrings[11]);
        greyscale = PropertyStore.get(encodedStrings[2]).equals("");
        collate = PropertyStore.get(encodedStrings[1]).equals("");
        scope = PropertyStore.get(encodedStrings[12]);
        headers = PropertyStore.get(encodedStrings[3]).equals("");
        footers = PropertyStore.get(encodedStrings[9]).equals("");
        autoDate = PropertyStore.get(encodedStrings[15]).equals("");
        // The date values come from the current descriptor's DateOptions when the auto flag is on
        // and a descriptor exists. Otherwise they come from the stored keys 5, 7 and 6.
        com.brabeza.Descriptor descriptor = MainWindow.getDescriptor();
        // date defaults
        if (autoDate && descriptor != null) {
            com.brabeza.DateOptions profile = descriptor.getDateOptions();
            // True when the profile is not in its second mode. It selects which variant of the
            // SystemInfo format list the format index is looked up in.
            boolean labelsEnabled = (!profile.isSecondMode());
            dateFormat = SystemInfo.formatAt(profile.getFormatIndex(), labelsEnabled);
            dateUnit = profile.getUnit();
            dateMode = labelsEnabled ? "" : "";
            if (StringDecoder.mode != 0) {
                dateFormat = PropertyStore.get(encodedStrings[5]);
                dateUnit = PropertyStore.get(encodedStrings[7]);
                dateMode = PropertyStore.get(encodedStrings[6]);
            }
        } else {
            dateFormat = PropertyStore.get(encodedStrings[5]);
            dateUnit = PropertyStore.get(encodedStrings[7]);
            dateMode = PropertyStore.get(encodedStrings[6]);
        }
        password = PropertyStore.get(encodedStrings[4]);
        userName = PropertyStore.get(encodedStrings[0]);
        serverName = PropertyStore.get(encodedStrings[14]);
        // Before the first instance exists dateCombo is still null, so this call returns at once;
        // on later calls it rebuilds the format list.
        refreshDateCombo();
        return true;
    }

    /**
     * Returns false only when the credential check fails, and actionPerformed then keeps the
     * dialog open. Otherwise it reads every widget, corrects the numbers and writes all keys.
     */
    private static boolean saveSettings() {
        int dontCare = StringDecoder.mode;
        // The three credential fields are copied into the static fields before they are checked. A
        // rejected save therefore still leaves the typed values in memory, though nothing is
        // written to the store.
        password = passwordField.getText();
        userName = userNameField.getText();
        serverName = serverNameField.getText();
        // verify settings
        if (limitedMode &&
                (password.equals(PropertyStore.defaultValue(encodedStrings[4])) ||
                        password.length() < 6 ||
                        userName.length() < 3 ||
                        serverName.length() < 1)) {
            ErrorLogger.log(20, encodedStrings[46]);
            return false;
        }
        // range settings
        rangeMode = rangeGroup.getSelection().getActionCommand();

        // When the range radio is chosen, the unit combo decides which number the field fills.
        // With unit entry 48 and field "5", lastPage becomes 5 and rangeMode becomes raw entry 36.
        // With the other unit, firstPage becomes 5 and rangeMode becomes entry 37. An empty field
        // counts as 1.
        if (rangeMode.equals(StringDecoder.lookup(encodedStrings[47]))) {
            String whatUnit = (String) rangeUnitCombo.getSelectedItem();
            String rangeVal = rangeField.getText();
            if (whatUnit.equals(StringDecoder.lookup(encodedStrings[48]))) {
                lastPage = rangeVal.length() > 0 ? Integer.parseInt(rangeVal) : 1;
                rangeMode = encodedStrings[36];
                if (dontCare != 0) {
                    firstPage = rangeVal.length() > 0 ? Integer.parseInt(rangeVal) : 1;
                    rangeMode = encodedStrings[37];
                }
            } else {
                firstPage = rangeVal.length() > 0 ? Integer.parseInt(rangeVal) : 1;
                rangeMode = encodedStrings[37];
            }
        }
        // misc settings
        copies = copiesField.getText().length() > 0 ? Integer.parseInt(copiesField.getText()) : 1;
        paperSize = (String) paperCombo.getSelectedItem();
        greyscale = greyscaleCheck.isSelected();
        collate = collateCheck.isSelected();
        scope = scopeGroup.getSelection().getActionCommand();
        headers = headerCheck.isSelected();
        footers = footerCheck.isSelected();
        dateMode = dateModeGroup.getSelection().getActionCommand();
        // The combo index is turned back into a format string from the same list variant that the
        // selected date mode shows.
        dateFormat = SystemInfo.formatAt(dateCombo.getSelectedIndex(), dateMode.equals(dateModeLabelA));
        dateUnit = (String) unitCombo.getSelectedItem();
        autoDate = autoDateCheck.isSelected();
        // validations and corrections
        if (copies < 1) {
            copies = 1;
        }
        if (copies > 100) {
            copies = 100;
        }
        // Floors both range numbers at 1, so a 0 left by buildGeneralPanel is stored as 1.
        lastPage = lastPage < 1 ? 1 : lastPage;
        firstPage = firstPage < 1 ? 1 : firstPage;
        // store settings
        PropertyStore.put(encodedStrings[8], rangeMode);
        PropertyStore.put(encodedStrings[16], Integer.toString(copies));
        PropertyStore.put(encodedStrings[13], Integer.toString(lastPage));
        PropertyStore.put(encodedStrings[10], Integer.toString(firstPage));
        PropertyStore.put(encodedStrings[11], paperSize);
        PropertyStore.put(encodedStrings[2], greyscale ? "" : "");
        PropertyStore.put(encodedStrings[1], collate ? "" : "");
        PropertyStore.put(encodedStrings[12], scope);
        PropertyStore.put(encodedStrings[5], dateFormat);
        PropertyStore.put(encodedStrings[7], dateUnit);
        PropertyStore.put(encodedStrings[15], autoDate ? "" : "");
        String mode2 = (dateMode.equals(dateModeLabelA)) ? "" : "";
        PropertyStore.put(encodedStrings[6], mode2);
        PropertyStore.put(encodedStrings[3], headers ? "" : "");
        PropertyStore.put(encodedStrings[9], footers ? "" : "");
        PropertyStore.put(encodedStrings[4], password);
        PropertyStore.put(encodedStrings[0], userName);
        PropertyStore.put(encodedStrings[14], serverName);
        return true;
    }

    /**
     * Implementation of ActionListener.
     *
     * @param evt Command to handle.
     */
    public void actionPerformed(ActionEvent evt) {
        int dontCare = StringDecoder.mode;
        String command = evt.getActionCommand();
        // Cancel stores nothing; the values still in the widgets are overwritten by the next
        // openDialog, which reloads from the store.
        if (command.equals(cancelCommand)) {
            limitedMode = false;
            setVisible(false);
            result = PrintSettingsDialog.CANCELLED;
            if (dontCare == 0) return;
        }
        if (command.equals(okCommand)) {
            // If the save is rejected the dialog stays visible and limitedMode stays set, so the
            // user can correct the credentials.
            if (saveSettings()) {
                limitedMode = false;
                setVisible(false);
                result = PrintSettingsDialog.ACCEPTED;
            } else {
                return;
            }
            if (dontCare == 0) return;
        }
        // limitedMode is cleared before the question is asked, so it stays off even when the user
        // cancels the confirmation.
        if (command.equals(resetCommand)) {
            limitedMode = false;
            int choice = JOptionPane.showConfirmDialog(this,
                    StringDecoder.lookup(encodedStrings[33]) +
                            StringDecoder.lookup(encodedStrings[35]),
                    StringDecoder.lookup(encodedStrings[34]),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            // YES resets all four pages, NO resets only the page now shown, and CANCEL or closing
            // the prompt changes nothing. Each resetSettings call already reloads and refreshes
            // the widgets; revalidate and repaint then redraw the visible page.
            switch (choice) {
                case JOptionPane.YES_OPTION: // Reset all
                    resetSettings(GENERAL_PAGE);
                    resetSettings(DISPLAY_PAGE);
                    resetSettings(DATE_PAGE);
                    resetSettings(SERVER_PAGE);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (dontCare != 0) {
                        resetSettings(selectedPage);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;

                case JOptionPane.NO_OPTION: // Reset current
                    resetSettings(selectedPage);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
            }
            if (dontCare == 0) return;
        }
        // headerCheck has this dialog as its listener, and its events carry the header caption
        // (entry 18) as their command.
        if (command.equals(StringDecoder.lookup(encodedStrings[18]))) {
            updateScopeEnabled();
        }
    }

    /**
     * Enables/disables icon scope radio buttons based on whether header visibility is on or off.
     */
    private static void updateScopeEnabled() {
        // The scope radios are enabled only while the header box is unchecked; checking it greys
        // out all four.
        boolean enabled = !headerCheck.isSelected();
        noneRadio.setEnabled(enabled);
        firstRadio.setEnabled(enabled);
        secondRadio.setEnabled(enabled);
        thirdRadio.setEnabled(enabled);
    }

    /**
     * Change currently visible page.
     *
     * @param page Page to show. May be one of the following:<br>
     *             <br>
     *             <code>GENERAL_PAGE</code><br>
     *             <code>DISPLAY_PAGE</code><br>
     *             <code>DATE_PAGE</code><br>
     *             <code>SERVER_PAGE</code>
     */
    private void showPage(int page) {
        // Swaps the CENTER panel for the page's panel. With StringDecoder.mode 0 each case breaks
        // after its own panel. An index outside 0..3 matches no case, so the previously shown
        // panel is added back.
        int dontCare = StringDecoder.mode;
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }
        selectedPage = page;
        switch (selectedPage) {
            case GENERAL_PAGE:
                currentPanel = generalPanel;
                if (dontCare == 0) break;
            case DISPLAY_PAGE:
                currentPanel = displayPanel;
                if (dontCare == 0) break;
            case DATE_PAGE:
                currentPanel = datePanel;
                if (dontCare == 0) break;
            case SERVER_PAGE:
                currentPanel = serverPanel;
        }
        getContentPane().add(currentPanel, BorderLayout.CENTER);
        // The listener is only attached after the first showPage, and selecting an index that is
        // already selected fires no event. So when valueChanged calls this method, this line does
        // not trigger another round.
        pageList.setSelectedIndex(selectedPage);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Implementation of <code>ListSelectionListener</code>.
     *
     * @param event Reference to event being processed.
     */
    public void valueChanged(ListSelectionEvent event) {
        // A cleared selection gives -1, which matches no page in showPage.
        showPage(pageList.getSelectedIndex());
    }

    /**
     * Resets settings for the given page.
     *
     * @param page Page whose settings are to be reset.
     */
    private void resetSettings(int page) {
        // Reinitialises the stored keys of one page: GENERAL keys 8, 16, 13, 10, 11, 2, 1; DISPLAY
        // 12, 3, 9; DATE 5, 7, 6; SERVER 4, 0, 14. With mode 0 only the given page is touched. The
        // store is then saved, reloaded into the static fields, and pushed into the widgets, in
        // that order.
        int dontCare = StringDecoder.mode;
        switch (page) {
            case GENERAL_PAGE:
                PropertyStore.initKey(encodedStrings[8]);
                PropertyStore.initKey(encodedStrings[16]);
                PropertyStore.initKey(encodedStrings[13]);
                PropertyStore.initKey(encodedStrings[10]);
                PropertyStore.initKey(encodedStrings[11]);
                PropertyStore.initKey(encodedStrings[2]);
                PropertyStore.initKey(encodedStrings[1]);
                if (dontCare == 0) break;

            case DISPLAY_PAGE:
                PropertyStore.initKey(encodedStrings[12]);
                PropertyStore.initKey(encodedStrings[3]);
                PropertyStore.initKey(encodedStrings[9]);
                if (dontCare == 0) break;

            case DATE_PAGE:
                PropertyStore.initKey(encodedStrings[5]);
                PropertyStore.initKey(encodedStrings[7]);
                PropertyStore.initKey(encodedStrings[6]);
                if (dontCare == 0) break;

            case SERVER_PAGE:
                PropertyStore.initKey(encodedStrings[4]);
                PropertyStore.initKey(encodedStrings[0]);
                PropertyStore.initKey(encodedStrings[14]);
                break;
        }
        // Save, load and refresh must run in this order: loadSettings reads the just-reset keys
        // back, and refreshControls shows what loadSettings produced.
        PropertyStore.saveQuietly();
        loadSettings();
        refreshControls();
    }

    /**
     * Called whenever any settings are loaded.
     */
    private static void refreshControls() {
        // Copies every static setting into its widget; it needs the widgets built, which the
        // constructor guarantees.
        int dontCare = StringDecoder.mode;
        // The pages radio is selected only when rangeMode equals the looked-up entry 38; any other
        // value selects the range radio.
        boolean all = rangeMode.equals(StringDecoder.lookup(encodedStrings[38]));
        pagesRadio.setSelected(all);
        rangeRadio.setSelected(!all);
        copiesField.setText(Integer.toString(copies));
        // When rangeMode is raw entry 37 the field shows firstPage. Otherwise it shows lastPage,
        // matching which number saveSettings filled from each unit.
        if (rangeMode.equals(encodedStrings[37])) {
            rangeField.setText(Integer.toString(firstPage));
            rangeUnitCombo.setSelectedItem(encodedStrings[37]);

            if (dontCare != 0) {
                rangeField.setText(Integer.toString(lastPage));
                rangeUnitCombo.setSelectedItem(encodedStrings[36]);
            }
        } else {
            rangeField.setText(Integer.toString(lastPage));
            rangeUnitCombo.setSelectedItem(encodedStrings[36]);
        }
        paperCombo.setSelectedItem(paperSize);
        greyscaleCheck.setSelected(greyscale);
        collateCheck.setSelected(collate);
        // The labelled block works as an early exit. With mode 0, a scope equal to entry 22, 17 or
        // 20 selects the first, second or third radio, and any other value selects the "none"
        // radio.
        selectScope:
        {
            if (scope.equals(StringDecoder.lookup(encodedStrings[22]))) {
                firstRadio.setSelected(true);
                if (dontCare == 0) break selectScope;
            }
            if (scope.equals(StringDecoder.lookup(encodedStrings[17]))) {
                secondRadio.setSelected(true);
                if (dontCare == 0) break selectScope;
            }
            if (scope.equals(StringDecoder.lookup(encodedStrings[20]))) {
                thirdRadio.setSelected(true);
                if (dontCare != 0)
                    noneRadio.setSelected(true);
            } else {
                noneRadio.setSelected(true);
            }
        }
        boolean first = dateMode.equals("");
        firstDateRadio.setSelected(first);
        secondDateRadio.setSelected(!first);
        // SystemInfo.indexOf returns -1 when the stored format is not in the list; the combo then
        // falls back to the default format for the chosen date mode.
        int index = SystemInfo.indexOf(dateFormat);
        if (index != -1) {
            dateCombo.setSelectedIndex(index);
            if (dontCare != 0) {
                dateCombo.setSelectedItem(SystemInfo.defaultFormat(first));
            }
        } else {
            dateCombo.setSelectedItem(SystemInfo.defaultFormat(first));
        }
        unitCombo.setSelectedItem(dateUnit);
        headerCheck.setSelected(headers);
        // Runs right after headerCheck is set, so the scope radios' enabled state matches the
        // loaded header flag.
        updateScopeEnabled();
        footerCheck.setSelected(footers);
        passwordField.setText(password);
        userNameField.setText(userName);
        serverNameField.setText(serverName);
    }

    /**
     * Initializes visual components.
     */
    private void initComponents() {
        // Fixed, non-resizable size of 430 by 260 before AccessGuard scaling.
        this.setResizable(false);
        this.setSize((int) AccessGuard.applyScale(430.0F), (int) AccessGuard.applyScale(260.0F));
        // left side list
        Vector pageNames = new Vector();
        // The row order here fixes the page indices. The date and server pages reuse entries 30
        // and 26 as their bold headings, so each row text matches its page's heading.
        pageNames.add(StringDecoder.lookup(encodedStrings[27]));
        pageNames.add(StringDecoder.lookup(encodedStrings[31]));
        pageNames.add(StringDecoder.lookup(encodedStrings[30]));
        pageNames.add(StringDecoder.lookup(encodedStrings[26]));
        pageList = new JList(pageNames);
        JScrollPane pageListScroller = new JScrollPane(pageList);
        pageListScroller.setPreferredSize(new Dimension(120, 40));
        pageListScroller.setAlignmentX(0.0f);
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));
        JLabel listLabel = new JLabel(StringDecoder.lookup(encodedStrings[29]));
        listLabel.setLabelFor(pageList);
        leftPanel.add(listLabel);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(pageListScroller);
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // right side panels
        buildPanels();
        // Called before the list listener is attached at the end, so this first selection does not
        // call back into showPage.
        showPage(GENERAL_PAGE);
        // buttons at bottom
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        // populate dialog panel
        Container contentPane = getContentPane();
        contentPane.add(leftPanel, BorderLayout.WEST);
        contentPane.add(currentPanel, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        pageList.addListSelectionListener(this);
        // OK will be the default
        this.getRootPane().setDefaultButton(okButton);
        // Pushes the values loaded by openDialog into the new widgets.
        refreshControls();
    }

    /**
     * Helper method which constructs form panels.
     */
    private void buildPanels() {
        // Rows are 220 scaled units wide, and 1.3 times that when AccessGuard.isSupportedLocale is
        // true. Example: if applyScale returns 220, the width is 286 instead of 220; the height
        // stays 30. buildDatePanel creates firstDateRadio before dateCombo, which refreshDateCombo
        // relies on.
        double scaler = AccessGuard.isSupportedLocale() ? 1.3 : 1;
        Dimension dim = new Dimension((int) (AccessGuard.applyScale(220.0F) * scaler), 30);
        buildGeneralPanel(dim, 12);
        buildDisplayPanel(dim, 12);
        buildDatePanel(dim, 12);
        buildServerPanel(dim, 12);
    }

    /**
     * Helper method which builds the server form panel.
     *
     * @param dim Row dimensions.
     * @param gap Gap size between components.
     */
    private void buildServerPanel(Dimension dim, int gap) {
        // create panel
        serverPanel = createPanel();
        // helper panels for label/input sections
        int labelWidth = (int) AccessGuard.applyScale(40.0F);
        // Two columns: labels on the left and input fields on the right. The struts after each
        // label keep each label level with its field.
        int inputWidth = (int) AccessGuard.applyScale(180.0F);
        int height = (int) AccessGuard.applyScale(150.0F);
        int strutHeight = (int) AccessGuard.applyScale(10.0F);
        FormPanel leftPanel = new FormPanel(new Dimension(labelWidth, height), 1);
        FormPanel rightPanel = new FormPanel(new Dimension(inputWidth, height), 1);
        FormPanel inputPanel = new FormPanel(new Dimension((int) dim.getWidth(), 200), 0);
        // password
        leftPanel.addComponent(AccessGuard.createVerticalStrut((int) AccessGuard.applyScale(4.0F)));
        leftPanel.addLabel(StringDecoder.lookup(encodedStrings[40]));
        leftPanel.addComponent(AccessGuard.createVerticalStrut(strutHeight));
        passwordField = new InputField(this, null);
        rightPanel.addComponent(passwordField);
        rightPanel.addComponent(AccessGuard.createVerticalSpacer());
        // user name
        leftPanel.addLabel(StringDecoder.lookup(encodedStrings[41]));
        leftPanel.addComponent(AccessGuard.createVerticalStrut(strutHeight));
        userNameField = new InputField(this, null);
        rightPanel.addComponent(userNameField);
        rightPanel.addComponent(AccessGuard.createVerticalSpacer());
        // server name
        leftPanel.addLabel(StringDecoder.lookup(encodedStrings[42]));
        serverNameField = new InputField(this, null);
        rightPanel.addComponent(serverNameField);

        inputPanel.addComponent(leftPanel);
        inputPanel.addComponent(rightPanel);
        // The server page is its heading, a gap, then the two-column block.
        serverPanel.addComponents(new Component[]{
                createLabel(StringDecoder.lookup(encodedStrings[26])),
                Box.createVerticalStrut(gap),
                inputPanel});
    }

    /**
     * Helper method which builds the first form panel.
     *
     * @param dim Row dimensions.
     * @param gap Gap size between components.
     */
    private void buildGeneralPanel(Dimension dim, int gap) {
        // create panel
        generalPanel = createPanel();
        // create rows
        FormPanel pageRow = new FormPanel(dim, 0);
        // Each row is its own FormPanel of the shared row size. They are stacked in the order
        // page, range, collate, paper, greyscale.
        FormPanel rangeRow = new FormPanel(dim, 0);
        FormPanel collateRow = new FormPanel(dim, 0);
        FormPanel paperRow = new FormPanel(dim, 0);
        FormPanel grayscaleRow = new FormPanel(dim, 0);
        // page row
        pagesRadio = pageRow.addRadioButton(StringDecoder.lookup(encodedStrings[38]),
                        rangeMode.equals(StringDecoder.lookup(encodedStrings[38])));
        // Entry 59 is appended to the radio text; rangeRadio gets the same suffix below.
        StringBuffer buf = new StringBuffer(pagesRadio.getText());
        buf.append(encodedStrings[59]);
        pagesRadio.setText(buf.toString());
        pageRow.addLabel(StringDecoder.lookup(encodedStrings[57]));
        // The copies field is set up with the arguments 1, 100 and 3, the same ones the range
        // field uses.
        copiesField = pageRow.addNumberField(Integer.toString(copies), 1, 100, 3);
        pageRow.addLabel(StringDecoder.lookup(encodedStrings[53]));
        pageRow.setLayout(new BoxLayout(pageRow, BoxLayout.X_AXIS));
        // range row
        if (lastPage < 1) lastPage = 0;
        if (firstPage < 1) firstPage = 0;
        rangeRadio = rangeRow.addRadioButton(StringDecoder.lookup(encodedStrings[47]),
                rangeMode.equals(encodedStrings[36]) || rangeMode.equals(encodedStrings[37]));
        buf = new StringBuffer(rangeRadio.getText());
        buf.append(encodedStrings[59]);
        rangeRadio.setText(buf.toString());
        rangeRow.addLabel(StringDecoder.lookup(encodedStrings[60]));
        Vector rangeUnitChoices = new Vector();
        rangeUnitChoices.add(StringDecoder.lookup(encodedStrings[48]));
        rangeUnitChoices.add(StringDecoder.lookup(encodedStrings[56]));
        String defaultRangeItem;
        String rangeUnit;
        // Picks the field text and unit the same way refreshControls does. With raw mode entry 37
        // it shows firstPage with unit entry 56; otherwise it shows lastPage with unit entry 48.
        if (rangeMode.equals(encodedStrings[37])) {
            defaultRangeItem = Integer.toString(firstPage);
            rangeUnit = StringDecoder.lookup(encodedStrings[56]);
            if (StringDecoder.mode != 0) {
                defaultRangeItem = Integer.toString(lastPage);
                rangeUnit = StringDecoder.lookup(encodedStrings[48]);
            }
        } else {
            defaultRangeItem = Integer.toString(lastPage);
            rangeUnit = StringDecoder.lookup(encodedStrings[48]);
        }
        rangeField = rangeRow.addNumberField(defaultRangeItem, 1, 100, 3);
        rangeRow.addLabel(" ");
        rangeUnitCombo = rangeRow.addComboBox(rangeUnitChoices, rangeUnit);
        rangeUnitCombo.addItemListener(new RangeUnitListener(this));
        // Exactly one of the two radios is selected before they join the group, so the group
        // starts with a single selection.
        boolean all = rangeMode.equals(StringDecoder.lookup(encodedStrings[38]));
        pagesRadio.setSelected(all);
        rangeRadio.setSelected(!all);
        rangeGroup = new ButtonGroup();
        rangeGroup.add(pagesRadio);
        rangeGroup.add(rangeRadio);
        // collate row
        String misc = StringDecoder.lookup(encodedStrings[55]);
        collateCheck = collateRow.addCheckBox(misc, collate);
        // paper row
        Vector paperSizes = new Vector();
        paperSizes.add(StringDecoder.lookup(encodedStrings[54]));
        paperSizes.add(StringDecoder.lookup(encodedStrings[49]));
        paperRow.addLabel(StringDecoder.lookup(encodedStrings[52]));
        // The stored paper size is preselected; the combo offers entries 54 and 49.
        paperCombo = paperRow.addComboBox(paperSizes, paperSize);
        paperRow.addLabel(StringDecoder.lookup(encodedStrings[51]));
        // grayscale row
        misc = StringDecoder.lookup(encodedStrings[58]);
        greyscaleCheck = grayscaleRow.addCheckBox(misc, greyscale);
        // add some components
        generalPanel.addComponents(new Component[]{
                createLabel(StringDecoder.lookup(encodedStrings[50])),
                Box.createVerticalStrut(gap),
                pageRow, rangeRow, collateRow, paperRow, grayscaleRow});
    }

    /**
     * Helper method which constitutes the second form panel's display layout.
     *
     * @param dim Row dimensions.
     * @param gap Gap size between components.
     */
    private void buildDisplayPanel(Dimension dim, int gap) {
        // The pick block chooses the icon label's starting text from the loaded scope. The none
        // scope gives no text, and the first, second and third scopes give labelA, labelB and
        // labelC.
        int dontCare = StringDecoder.mode;
        // create panel
        displayPanel = createPanel();
        // create rows
        FormPanel scopeRow = new FormPanel(dim, 0);
        String noneScope = StringDecoder.lookup(encodedStrings[24]);
        String firstScope = StringDecoder.lookup(encodedStrings[22]);
        String secondScope = StringDecoder.lookup(encodedStrings[17]);
        String thirdScope = StringDecoder.lookup(encodedStrings[20]);
        String sample = "";
        pick:
        {
            if (scope.equals(noneScope)) {
                sample = "";
                if (dontCare == 0) break pick;
            }
            if (scope.equals(firstScope)) {
                sample = labelA;
                if (dontCare == 0) break pick;
            }
            if (scope.equals(secondScope)) {
                sample = labelB;
                if (dontCare == 0) break pick;
            }
            if (scope.equals(thirdScope)) sample = labelC;
        }
        // The icon file is the AccessGuard data directory path followed by entry 19.
        iconLabel = scopeRow.addIconLabel(sample, new ImageIcon(AccessGuard.getDataDirectory() + encodedStrings[19]));
        noneRadio = scopeRow.addRadioButton(noneScope, scope.equals(noneScope));
        firstRadio = scopeRow.addRadioButton(firstScope, scope.equals(firstScope));
        secondRadio = scopeRow.addRadioButton(secondScope, scope.equals(secondScope));
        thirdRadio = scopeRow.addRadioButton(thirdScope, scope.equals(thirdScope));
        scopeGroup = new ButtonGroup();
        scopeGroup.add(noneRadio);
        scopeGroup.add(firstRadio);
        scopeGroup.add(secondRadio);
        scopeGroup.add(thirdRadio);
        // we need to monitor 4 radio button clicks in order to change their icon label
        noneRadio.addActionListener(new NoneScopeListener(this));
        firstRadio.addActionListener(new FirstScopeListener(this));
        secondRadio.addActionListener(new SecondScopeListener(this));
        thirdRadio.addActionListener(new ThirdScopeListener(this));
        // header row
        String caption = StringDecoder.lookup(encodedStrings[18]);
        FormPanel headerRow = new FormPanel(dim, 0);
        // The header box is what decides, through updateScopeEnabled, whether the scope radios
        // above can be used.
        headerCheck = headerRow.addCheckBox(caption, headers);
        // add action listener to the header checkbox that will enable/disable the scope list
        headerCheck.addActionListener(this);
        caption = StringDecoder.lookup(encodedStrings[23]);
        FormPanel footerRow = new FormPanel(dim, 0);
        footerCheck = footerRow.addCheckBox(caption, footers);
        // add components
        caption = StringDecoder.lookup(encodedStrings[21]);
        displayPanel.addComponents(new Component[]{
                createLabel(caption),
                Box.createVerticalStrut(gap),
                iconLabel,
                noneRadio, firstRadio, secondRadio, thirdRadio,
                headerRow, footerRow});
    }

    /**
     * Helper method which constitutes the third form panel's display layout.
     *
     * @param dim Row dimensions.
     * @param gap Gap size between components.
     */
    private void buildDatePanel(Dimension dim, int gap) {
        // Both date-mode radios start unselected; refreshControls selects one of them once
        // settings are loaded.
        datePanel = createPanel();
        datePanel.add(createLabel(StringDecoder.lookup(encodedStrings[30])));
        datePanel.add(Box.createVerticalStrut(gap));
        datePanel.addLabel(StringDecoder.lookup(encodedStrings[43]));
        firstDateRadio = datePanel.addRadioButton(dateModeLabelA, false);
        secondDateRadio = datePanel.addRadioButton(dateModeLabelB, false);
        DateModeListener dml = new DateModeListener(this);
        firstDateRadio.addActionListener(dml);
        secondDateRadio.addActionListener(dml);
        dateModeGroup = new ButtonGroup();
        dateModeGroup.add(firstDateRadio);
        dateModeGroup.add(secondDateRadio);
        // These values come straight from the store rather than from the static fields, so the
        // combo starts on the stored format and unit.
        String whatFormat = PropertyStore.get(encodedStrings[5]);
        String whatUnit = PropertyStore.get(encodedStrings[7]);
        Date now = Calendar.getInstance().getTime();
        String mode = PropertyStore.get(encodedStrings[6]);
        Vector formats = SystemInfo.formats(now, mode.equals(""));
        FormPanel formatRow = new FormPanel(dim, 0);
        dateCombo = formatRow.addComboBox(formats, whatFormat);
        FormPanel unitRow = new FormPanel(dim, 0);
        unitRow.addLabel(encodedStrings[45]);
        unitCombo = unitRow.addComboBox(StringDecoder.unitNames, whatUnit);
        // The unit listener is given the unit selected at build time.
        unitCombo.addItemListener(new DateUnitListener(this, whatUnit));
        // The unit row sits above the format row.
        datePanel.add(unitRow);
        datePanel.add(formatRow);
        datePanel.add(Box.createVerticalStrut(gap));
        // auto row
        FormPanel autoRow = new FormPanel(dim, 0);
        autoDateCheck = autoRow.addCheckBox(encodedStrings[44], autoDate);
        datePanel.add(autoDateCheck);
    }

    /**
     * Implements building block used by <code>buildXXXPanel()</code> methods.
     *
     * @return Empty panel.
     */
    private FormPanel createPanel() {
        // Every page has the same 240 by 200 size, with a larger top border that leaves room above
        // its heading.
        FormPanel result = new FormPanel(new Dimension(240, 200), 1);
        result.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return result;
    }

    /**
     * Creates action button (OK, Cancel, Reset).
     *
     * @param label Button text.
     * @return Button instance.
     */
    private JButton createButton(String label) {
        // The label doubles as the action command; that is why actionPerformed can compare
        // commands with the label strings.
        JButton result = new JButton(label);
        result.setActionCommand(label);
        result.addActionListener(this);
        return result;
    }

    /**
     * Creates a new label.
     *
     * @param caption Caption.
     * @return <code>JLabel</code> instance.
     */
    private JLabel createLabel(String caption) {
        // A bold version of the default label font at the same size, used for page headings.
        JLabel result = new JLabel(caption);
        result.setFont(new Font(result.getFont().getName(),
                Font.BOLD, result.getFont().getSize()));
        return result;
    }

    /**
     * Rebuilds the date format list for the selected date mode.
     */
    private static void refreshDateCombo() {
        // Rebuilds the format list for whichever date radio is selected, then tries to keep the
        // previous position. With mode 0 every format is added. If an index was selected before,
        // it is selected again and the method returns; otherwise the mode's default format is
        // chosen. Example: if index 3 was selected, index 3 is reselected, so the new list must
        // have at least 4 entries, because JComboBox rejects an out-of-range index.
        int dontCare = StringDecoder.mode;
        // Before the dialog is built there is nothing to rebuild, which lets loadSettings call
        // this unconditionally.
        if (null == dateCombo) return;
        boolean useFirst = firstDateRadio.isSelected();
        int oldIndex = dateCombo.getSelectedIndex();
        dateCombo.removeAllItems();
        Date now = Calendar.getInstance().getTime();
        Vector formats = SystemInfo.formats(now, useFirst);
        Iterator format = formats.iterator();
        for (; ; ) {
            if (format.hasNext()) {
                String fmt = (String) format.next();
                dateCombo.addItem(fmt);
                if (dontCare != 0) break;
                continue;
            }
            if (oldIndex != -1) {
                dateCombo.setSelectedIndex(oldIndex);
                if (dontCare == 0) return;
            }
            break;
        }
        dateCombo.setSelectedItem(SystemInfo.defaultFormat(useFirst));
    }

    /**
     * Package access to page range first field.
     */
    static int getRangeEnd() {
        // Returns firstPage, the number stored when the range unit is not entry 48.
        return firstPage;
    }

    /**
     * Package access to page range field.
     */
    static NumberField getRangeField() {
        return rangeField;
    }

    /**
     * Package access to page range last field.
     */
    static int getRangeStart() {
        // Returns lastPage, the number stored when the range unit is entry 48.
        return lastPage;
    }

    /**
     * Package access to scope icon.
     */
    static JLabel getIconLabel() {
        return iconLabel;
    }

    /**
     * Package access to scope icon title.
     */
    static String getLabelA() {
        return labelA;
    }

    /**
     * Package access to scope icon title.
     */
    static String getLabelB() {
        return labelB;
    }

    /**
     * Package access to scope icon title.
     */
    static String getLabelC() {
        return labelC;
    }

    /**
     * Package access to the date list refresh.
     */
    static void refreshDates() {
        refreshDateCombo();
    }

    /**
     * Package access to time units dropdown.
     */
    static JComboBox getUnitCombo() {
        return unitCombo;
    }

    /**
     * Package access to the server name, as host:port.
     */
    static String getServerName() {
        return serverName;
    }

    /**
     * Package access to component dimensions.
     */
    static Dimension getFieldSize() {
        return fieldSize;
    }

    /**
     * Both results are nonzero so that result can use 0 to mean "showing". The page constants
     * equal the list row indices set in initComponents.
     */
    private static final int ACCEPTED = 1;
    private static final int CANCELLED = 2;
    private static final int GENERAL_PAGE = 0;
    private static final int DISPLAY_PAGE = 1;
    private static final int DATE_PAGE = 2;
    static final int SERVER_PAGE = 3;// tab views

    /**
     * Only a one-character string is changed, its character XORed with 0x0D. Longer or empty input
     * comes back as an unchanged array from toCharArray.
     */
    private static char[] decode(String encodedString) {
        char[] buf = encodedString.toCharArray();
        if (buf.length == 1)
            buf[0] ^= 0x0D;
        return buf;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5, cycling through
     * 0x14, 0x13, 0x6C, 0x34 and 0x0D. Example: position 6 gives 6 % 5 = 1, so the key is 0x13.
     * The result is interned, so equal strings share one instance.
     */
    private static String decodeString(final char[] buf) {
        int a = 0;
        while (a < buf.length) {
            int key;
            switch (a % 5) {
                case 0:
                    key = 0x0014;
                    break;
                case 1:
                    key = 0x0013;
                    break;
                case 2:
                    key = 0x006C;
                    break;
                case 3:
                    key = 0x0034;
                    break;
                default:
                    key = 0x000D;
            }
            buf[a] = (char) (buf[a] ^ key);
            a++;
        }
        return new String(buf).intern();
    }
}
