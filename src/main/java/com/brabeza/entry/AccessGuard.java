/*
 * Static helpers for a Swing application: building data, config, install, help, licence and
 * settings paths, creating buttons and spacers, setting up look-and-feel, locale and fonts at
 * startup, exporting the open document, opening a browser and checking the licence. Most keys,
 * property names and file names come from the encodedStrings table, which is filled at class load
 * by running each literal through toXorChars and then decryptString. initLookAndFeel, applyFonts,
 * loadSettings and the setters write shared static state (scale, uiFont, supportedLocales,
 * excludedItems and the enabled, logging and locked flags), and the getters read it. Many branches
 * also test StringDecoder.mode and take one path when it is zero and another otherwise.
 */
package com.brabeza.entry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.Descriptor;
import com.brabeza.SaveException;

import net.roydesign.mac.MRJAdapter;

/**
 * loadSettings is the only instance method, and it writes the same static fields the static
 * getters read, so every instance shares one settings state.
 */
public class AccessGuard implements SettingsListener {

    public static final Color lightGrayColor = Color.lightGray;
    public static final Color blueColor = Color.blue;
    /**
     * Stays null until applyFonts runs, so getUiFont returns null before then.
     */
    private static Font uiFont = null;
    /**
     * Multiplier used by applyScale; it starts at 1.0 and initLookAndFeel sets it to 1.2 in some
     * branches.
     */
    private static float scale = 1.0f;
    /**
     * Ends with StringDecoder.separator, so getHelpPath can append the language directory straight
     * after it.
     */
    private static final String subdirectory = decryptString(toXorChars("")) + StringDecoder.separator;
    /**
     * initLookAndFeel fills this and isSupportedLocale searches it with contains; it is empty
     * until that runs.
     */
    private static Vector supportedLocales = new Vector();
    /**
     * Holds menu item key codes that isNotExcluded tests; loadSettings replaces the reference with
     * the descriptor's list.
     */
    private static ArrayList excludedItems = new ArrayList();
    private static boolean enabled = false;
    private static boolean loggingEnabled = false;
    private static boolean locked = false;
    /**
     * Built once when the class loads; each entry is toXorChars output passed through
     * decryptString, and the methods below pick entries by fixed index.
     */
    private static String[] encodedStrings = new String[]{
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars(""))};

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float aScale) {
        scale = aScale;
    }

    /**
     * For example, a value of 10 with the scale at 1.2 gives 12.
     */
    public static float applyScale(float value) {
        return value * scale;
    }

    /**
     * Returns the text before the last separator, plus one separator when addSeparator is true. A
     * path with no separator makes lastIndexOf return -1, so substring(0, -1) throws and the catch
     * returns an empty string. A null path also ends in the catch.
     */
    public static String getParentPath(String filePath, boolean addSeparator) {
        try {
            int pathEndIndex = filePath.lastIndexOf(StringDecoder.separator);
            return (filePath.substring(0, pathEndIndex) + (addSeparator ? StringDecoder.separator : ""));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the text after the last separator, or an empty string when the path has none. Unlike
     * getParentPath, a null path is not caught here.
     */
    public static String getFileName(String filePath) {
        int flag = StringDecoder.mode;
        int lastSeparatorPosition = filePath.lastIndexOf(StringDecoder.separator);
        if (lastSeparatorPosition > -1) {
            String fileName = (filePath.substring(lastSeparatorPosition + 1, filePath.length()));
            while (fileName.endsWith("")) {
                fileName = fileName.substring(0, fileName.length() - 1);
                if (flag != 0) {
                    break;
                }
            }
            return fileName;
        } else {
            return "";
        }
    }

    /**
     * The label doubles as the action command, so a listener shared by several buttons can tell
     * them apart with getActionCommand.
     */
    public static JButton createButton(String anActionCommand, ActionListener actionListener) {
        JButton b = new JButton(anActionCommand);
        b.setActionCommand(anActionCommand);
        b.addActionListener(actionListener);
        return b;
    }

    /**
     * A 5-pixel-wide, zero-height rigid area.
     */
    public static Component createHorizontalSpacer() {
        return createHorizontalStrut(5);
    }

    public static Component createHorizontalStrut(int value) {
        return Box.createRigidArea(new Dimension(value, 0));
    }

    /**
     * A 10-pixel-high, zero-width rigid area.
     */
    public static Component createVerticalSpacer() {
        return createVerticalStrut(10);
    }

    public static Component createVerticalStrut(int value) {
        return Box.createRigidArea(new Dimension(0, value));
    }

    public static String getDataDirectory() {
        return MainWindow.getBasePath() + encodedStrings[18];
    }

    /**
     * Nests inside the data directory, so any change to getDataDirectory moves this path too.
     */
    public static String getConfigDirectory() {
        return getDataDirectory() + encodedStrings[8];
    }

    public static String getInstallDirectory() {
        return MainWindow.getBasePath() + encodedStrings[86];
    }

    /**
     * Starts from the default language directory in entry 16 and switches to entry 11, 13 or 15
     * when the default locale matches one of the AppLocales help locales. The system property
     * named by entry 10 must be set, because endsWith is called on it directly.
     */
    public static String getHelpPath() {
        String languageProperty = System.getProperty(encodedStrings[10]);
        String languageDir = encodedStrings[16];
        Locale locale = Locale.getDefault();
        if (locale.equals(AppLocales.firstHelpLocale) || locale.equals(AppLocales.firstHelpLocaleVariant) || locale.equals(AppLocales.firstHelpLocaleAlternate)) {
            languageDir = encodedStrings[11];
        } else if (locale.equals(AppLocales.secondHelpLocale) || locale.equals(AppLocales.secondHelpLocaleVariant)) {
            languageDir = encodedStrings[13];
        } else if (locale.equals(AppLocales.thirdHelpLocale)) {
            languageDir = encodedStrings[15];
        }
        // A separator is added only when the property value lacks one, so the joined path never
        // gets a doubled separator.
        String lastCharacter = !languageProperty.endsWith(StringDecoder.separator) ? StringDecoder.separator : "";
        return (encodedStrings[14] + languageProperty + lastCharacter + subdirectory + languageDir + StringDecoder.separator + encodedStrings[12] + StringDecoder.separator);
    }

    /**
     * A licence file in the config directory, which PropertyStore.ensureConfigDir supplies, wins
     * over the one in the install directory. If neither exists, the install-directory path is
     * still returned after the error is logged, so callers must check whether the file exists;
     * checkLicense does this with LicenseFile.exists.
     */
    public static String getLicenseFilePath() {
        File licenseFile = new File(PropertyStore.ensureConfigDir() + encodedStrings[30]);
        if (licenseFile.exists()) {
            ErrorLogger.info(encodedStrings[31]);
            return licenseFile.getPath();
        }
        String updatedLicensePath = getInstallDirectory() + encodedStrings[30];
        licenseFile = new File(updatedLicensePath);
        if (!licenseFile.exists()) {
            ErrorLogger.error(encodedStrings[29] + updatedLicensePath);
            if (StringDecoder.mode == 0) {
                return updatedLicensePath;
            }
        }
        ErrorLogger.info(encodedStrings[32]);
        return updatedLicensePath;
    }

    public static String getSettingsFilePath() {
        return getInstallDirectory() + encodedStrings[19];
    }

    /**
     * Tests readability by opening the settings file and closing it at once; any exception, such
     * as a missing file, gives false.
     */
    public static boolean isSettingsReadable() {
        try {
            FileReader settingsReader = new FileReader(getSettingsFilePath());
            settingsReader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The int is autoboxed to an Integer for contains, so it matches only when the list holds
     * Integer values.
     */
    public static boolean isNotExcluded(int menuItemKeyCode) {
        return !excludedItems.contains((menuItemKeyCode));
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * The flags are reset first so that a null descriptor leaves no items excluded and enabled
     * false. clear() empties the list object held at that moment, which after an earlier load is
     * the list an earlier descriptor returned.
     */
    public void loadSettings(Descriptor descriptor) {
        excludedItems.clear();
        enabled = false;
        if (descriptor != null) {
            excludedItems = descriptor.getExcludedItems();
            enabled = descriptor.isEnabled();
        }
    }

    /**
     * Opens a save dialog in the last directory remembered under key entry 2, and returns silently
     * when the user cancels.
     */
    public static void exportFile() {
        JFileChooser deskFileChooser = new JFileChooser();
        ExtensionFileFilter deskFileFilter = new ExportFileFilter();
        String dir = PropertyStore.get(encodedStrings[2]);
        if ((dir != null) && (dir.length() > 0)) {
            deskFileChooser.setCurrentDirectory(new File(dir));
        }
        deskFileChooser.setFileFilter(deskFileFilter);
        int rescode = deskFileChooser.showSaveDialog(null);
        if (!(rescode == JFileChooser.APPROVE_OPTION)) {
            return;
        }
        String filePath = deskFileChooser.getSelectedFile().getAbsolutePath();
        // Stores the selected file's path, not its folder; on the next export, setCurrentDirectory
        // goes up to the parent when it is given a file.
        PropertyStore.put(encodedStrings[2], deskFileChooser.getSelectedFile().getPath());
        if (StringDecoder.mode != 0) {
            return;
        }
        // The filter's extension is appended only when the chosen name lacks it, so typing
        // "report" saves as "report" plus that extension.
        if (!deskFileFilter.hasExtension(filePath)) {
            filePath += deskFileFilter.getExtension();
        }
        // With no open document nothing is written. Pending edits are committed before saveAs so
        // they reach the file, and the document is marked saved only when saveAs returns without a
        // SaveException.
        if ((MainWindow.getDocument() != null)) {
            try {
                MainWindow.commitEdits();
                MainWindow.getDocument().saveAs(filePath);
                ErrorLogger.status(StringDecoder.decode(encodedStrings[3]) + filePath);
                MainWindow.setSaved(true);
            } catch (SaveException ex) {
                ErrorLogger.log(30, StringDecoder.decode(encodedStrings[4]));
            }
        }
    }

    /**
     * Replaces each space character (0x20) with entry 9 and copies every other character as is.
     * When StringDecoder.mode is nonzero, the first loop pass returns the source unchanged; an
     * empty source gives an empty string either way.
     */
    public static String encodeSpaces(String source) {
        int flag = StringDecoder.mode;
        StringBuffer sb = new StringBuffer();
        int len = source.length();
        for (int i = 0; i < len; i++) {
            if (flag != 0) {
                return source;
            }
            char ch = source.charAt(i);
            if (ch == 0x20) {
                sb.append(encodedStrings[9]);
                if (flag != 0) {
                    sb.append(ch);
                }
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * On macOS it tries MRJAdapter first. If that fails it alerts and logs, then returns true when
     * StringDecoder.mode is zero, or falls through to BrowserLauncher otherwise. Other systems use
     * only BrowserLauncher, and the method returns false only when that launcher throws.
     */
    public static boolean openBrowser(String urlString) {
        if (isMacOs()) {
            try {
                MRJAdapter.openURL(urlString);
                return true;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                ErrorLogger.alert(20, encodedStrings[0]);
                ErrorLogger.error(StringDecoder.decode(encodedStrings[0]) + encodedStrings[1] + ioe.getMessage());
                if (StringDecoder.mode == 0) {
                    return true;
                }
            }
        }
        try {
            BrowserLauncher.openURL(urlString);
            return true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            ErrorLogger.alert(20, encodedStrings[0]);
            ErrorLogger.error(StringDecoder.decode(encodedStrings[0]) + encodedStrings[1] + ioe.getMessage());
        }
        return false;
    }

    /**
     * Result codes: 4 offline, 1 no licence file, 2 invalid for this version, 3 expired, 7
     * outdated. When StringDecoder.mode is zero, the first code hit is final. With needForce
     * false, LicenseStatus.report is never called because && stops early, and a failed check
     * returns false. Example with mode zero: a licence that is valid, not expired but outdated
     * sets code 7 and returns needForce && report(7).
     */
    static boolean checkLicense(boolean offline, int version, boolean needForce) {
        int separatorIncrement = StringDecoder.mode;
        int resCode;
        if (offline) {
            resCode = 4;
            if (separatorIncrement == 0) {
                return needForce && LicenseStatus.report(resCode);
            }
        }
        if (!LicenseFile.exists(getLicenseFilePath())) {
            resCode = 1;
            if (separatorIncrement == 0) {
                return needForce && LicenseStatus.report(resCode);
            }
        }
        String licenseString = "";
        try {
            // A read failure leaves the string empty, and isValid then decides what that means.
            licenseString = LicenseFile.read(getLicenseFilePath());
        } catch (Exception e) {
        }
        if (LicenseFile.isValid(licenseString, version)) {
            if (LicenseFile.isExpired(licenseString)) {
                resCode = 3;
                if (separatorIncrement == 0) {
                    return needForce && LicenseStatus.report(resCode);
                }
            }
            if (!LicenseFile.isOutdated(licenseString)) {
                return true;
            }
            resCode = 7;
            // With a nonzero mode an outdated licence still passes; with mode zero it reaches the
            // report below with code 7.
            if (separatorIncrement != 0) {
                return true;
            }
        } else {
            resCode = 2;
        }
        return needForce && LicenseStatus.report(resCode);
    }

    /**
     * True while the start's licence check found no valid licence.
     */
    public static boolean isLocked() {
        return locked;
    }

    /**
     * Package-private, so only code in this package can change the lock flag that isLocked
     * exposes.
     */
    static void setLocked(boolean aLocked) {
        locked = aLocked;
    }

    /**
     * Returns 0 when the property named by entry 5 equals the empty string and 1 for any other
     * value. The property must be set, because equals is called on it.
     */
    public static int getLookAndFeelState() {
        if (System.getProperty(encodedStrings[5]).equals("")) {
            return 0;
        }
        return 1;
    }

    public static boolean isMacOs() {
        String os = System.getProperty("os.name").toLowerCase();
        if (os.startsWith("mac")) {
            return true;
        }
        return false;
    }

    /**
     * True only on macOS and only when the installed look-and-feel class is the platform's system
     * look-and-feel class.
     */
    public static boolean isSystemLookAndFeel() {
        return ((isMacOs()) && (UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName())));
    }

    /**
     * Reads at most 80 characters in a single read call from the file named by entry 17, and trims
     * them. An empty file makes read return -1, which Math.max turns into length 0. A missing file
     * or any read error gives an empty tag.
     */
    static String readLocaleTag() {
        char[] localeBuf = new char[80];
        int count;
        try (FileReader localeFileReader = new FileReader(encodedStrings[17])) {
            count = localeFileReader.read(localeBuf);
        } catch (Exception e) {
            return "";
        }
        return (new String(localeBuf, 0, Math.max(count, 0))).trim();
    }

    /**
     * The default locale set here is what getHelpPath, isSupportedLocale and applyFonts read
     * later. With state 0 it installs MainWindow's look-and-feel and picks a locale from
     * readLocaleTag; with state 1 it only raises the scale to 1.2.
     */
    static void initLookAndFeel() {
        int flag = StringDecoder.mode;
        System.setProperty(encodedStrings[20], encodedStrings[22]);
        if (getLookAndFeelState() == 0) {
            try {
                UIManager.setLookAndFeel(MainWindow.getLookAndFeelClassName());
                String localeTag = readLocaleTag();
                if (localeTag.compareTo(encodedStrings[25]) == 0) {
                    Locale.setDefault(AppLocales.firstHelpLocale);
                } else if (localeTag.compareTo(encodedStrings[24]) == 0) {
                    Locale.setDefault(AppLocales.secondHelpLocale);
                } else if (localeTag.compareTo(encodedStrings[23]) == 0) {
                    Locale.setDefault(AppLocales.thirdHelpLocale);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                // A failure is logged and the rest still runs; the scale is raised to 1.2 only
                // when StringDecoder.mode is nonzero.
                ErrorLogger.error(e.getMessage());
                if (flag != 0) {
                    setScale(1.2f);
                }
            }
        } else {
            setScale(1.2f);
        }
        // add appends on every call, so calling this method twice repeats entries; contains still
        // works, but the list grows.
        supportedLocales.add(AppLocales.firstHelpLocaleVariant);
        supportedLocales.add(AppLocales.firstHelpLocale);
        supportedLocales.add(AppLocales.firstHelpLocaleAlternate);
        supportedLocales.add(AppLocales.secondHelpLocale);
        supportedLocales.add(AppLocales.secondHelpLocaleVariant);
        supportedLocales.add(AppLocales.thirdHelpLocale);
        if (isMacOs()) {
            System.setProperty(encodedStrings[26], encodedStrings[21]);
        }
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Needs UIManager to hold a Font under entry 55, because its size is read without a null
     * check. The first choice is a plain font of family entry 79, with entry 78 as the fallback if
     * construction throws.
     */
    static void applyFonts(MainWindow appWindow) {
        int flag = StringDecoder.mode;
        Locale locale = Locale.getDefault();
        Font defaultFont = (Font) UIManager.get(encodedStrings[55]);
        try {
            uiFont = new Font(encodedStrings[79], Font.PLAIN, defaultFont.getSize());
        } catch (Exception e) {
            uiFont = new Font(encodedStrings[78], Font.PLAIN, defaultFont.getSize());
        }
        // Installed family names are fetched in US English, so the candidate names must be the
        // English names to match.
        String[] fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        String[] iFontFamilies;
        if (locale.equals(AppLocales.firstFontLocale) || locale.equals(AppLocales.firstFontLocaleVariant)) {
            iFontFamilies = new String[]{encodedStrings[79], encodedStrings[61], encodedStrings[56], encodedStrings[69]};
        } else if (locale.equals(AppLocales.secondFontLocale) || locale.equals(AppLocales.secondFontLocaleVariant) || locale.equals(AppLocales.secondFontLocaleAlternate)) {
            iFontFamilies = new String[]{encodedStrings[79], encodedStrings[70], encodedStrings[67], encodedStrings[53]};
        } else if (locale.equals(AppLocales.thirdFontLocale) || locale.equals(AppLocales.thirdFontLocaleVariant)) {
            iFontFamilies = new String[]{encodedStrings[79], encodedStrings[84], encodedStrings[42], encodedStrings[34]};
        } else if (locale.equals(AppLocales.fourthFontLocale) || locale.equals(AppLocales.fourthFontLocaleVariant)) {
            iFontFamilies = new String[]{encodedStrings[79], encodedStrings[51], encodedStrings[80], encodedStrings[44]};
            if (flag != 0) {
                iFontFamilies = new String[]{encodedStrings[79], encodedStrings[78]};
            }
        } else {
            iFontFamilies = new String[]{encodedStrings[79], encodedStrings[78]};
        }
        // The first candidate found among the installed families wins, at the default size. uiFont
        // is then stored under 39 UIManager keys, so components created afterwards pick it up.
        // With a nonzero StringDecoder.mode this whole step is skipped and the first font chosen
        // is kept.
        if (flag == 0) {
            for (String fontFamily : iFontFamilies) {
                if (StringDecoder.indexOf(fontFamilies, fontFamily) > -1) {
                    uiFont = new Font(fontFamily, Font.PLAIN, defaultFont.getSize());
                    break;
                }
            }
            UIManager.put(encodedStrings[57], uiFont);
            UIManager.put(encodedStrings[38], uiFont);
            UIManager.put(encodedStrings[59], uiFont);
            UIManager.put(encodedStrings[55], uiFont);
            UIManager.put(encodedStrings[43], uiFont);
            UIManager.put(encodedStrings[45], uiFont);
            UIManager.put(encodedStrings[83], uiFont);
            UIManager.put(encodedStrings[58], uiFont);
            UIManager.put(encodedStrings[36], uiFont);
            UIManager.put(encodedStrings[37], uiFont);
            UIManager.put(encodedStrings[39], uiFont);
            UIManager.put(encodedStrings[46], uiFont);
            UIManager.put(encodedStrings[47], uiFont);
            UIManager.put(encodedStrings[35], uiFont);
            UIManager.put(encodedStrings[75], uiFont);
            UIManager.put(encodedStrings[68], uiFont);
            UIManager.put(encodedStrings[33], uiFont);
            UIManager.put(encodedStrings[66], uiFont);
            UIManager.put(encodedStrings[60], uiFont);
            UIManager.put(encodedStrings[64], uiFont);
            UIManager.put(encodedStrings[85], uiFont);
            UIManager.put(encodedStrings[65], uiFont);
            UIManager.put(encodedStrings[72], uiFont);
            UIManager.put(encodedStrings[50], uiFont);
            UIManager.put(encodedStrings[74], uiFont);
            UIManager.put(encodedStrings[40], uiFont);
            UIManager.put(encodedStrings[73], uiFont);
            UIManager.put(encodedStrings[48], uiFont);
            UIManager.put(encodedStrings[82], uiFont);
            UIManager.put(encodedStrings[71], uiFont);
            UIManager.put(encodedStrings[63], uiFont);
            UIManager.put(encodedStrings[76], uiFont);
            UIManager.put(encodedStrings[62], uiFont);
            UIManager.put(encodedStrings[81], uiFont);
            UIManager.put(encodedStrings[49], uiFont);
            UIManager.put(encodedStrings[41], uiFont);
            UIManager.put(encodedStrings[54], uiFont);
            UIManager.put(encodedStrings[52], uiFont);
            UIManager.put(encodedStrings[77], uiFont);
        }
        // Runs in both modes, so the window and Descriptor always get whatever uiFont ended up as.
        appWindow.setFont(uiFont);
        Descriptor.setFontName(uiFont.getName());
    }

    public static Font getUiFont() {
        return uiFont;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * Each change is logged at level 10 with entry 7 when turning on and entry 6 when turning off.
     */
    public static void setLoggingEnabled(boolean aLoggingEnabled) {
        loggingEnabled = aLoggingEnabled;
        String msg = loggingEnabled ? encodedStrings[7] : encodedStrings[6];
        ErrorLogger.log(10, msg);
    }

    /**
     * Closing the dialog without choosing returns CLOSED_OPTION, so only an explicit Yes gives
     * true.
     */
    public static boolean confirm(String message, String title) {
        return JOptionPane.showOptionDialog(MainWindow.frame, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
    }

    /**
     * Only a one-character input changes: its character is XORed with 0x38. Inputs of length zero
     * or two and more come back unchanged.
     */
    private static char[] toXorChars(String src) {
        char[] data = src.toCharArray();
        if (data.length >= 2) {
            return data;
        }
        if (data.length == 0) {
            return data;
        }
        data[0] ^= 0x38;
        return data;
    }

    /**
     * XORs each character in place with a key chosen by its index mod 5 from 114, 42, 72, 53 and
     * 56; index 7 gives 7 % 5 = 2 and key 72. The array passed in is changed, and the resulting
     * String is interned.
     */
    private static String decryptString(char[] src) {
        char[] data = src;
        int i = 0;
        while (i < data.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 56;
                    break;
            }
            data[i] ^= key;
            i++;
        }
        return new String(data).intern();
    }
}
