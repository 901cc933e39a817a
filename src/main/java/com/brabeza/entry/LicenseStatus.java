/*
 * Ties InputDialog, LicenseFile and AccessGuard together so that a rejected licence can be
 * replaced from inside the program.
 */
package com.brabeza.entry;

import java.io.IOException;

/**
 * Reports a failed licence check: asks for a key, writes it to the licence file and checks again.
 */
public class LicenseStatus {

    /**
     * @param code 1 no licence file, 2 invalid key, 3 expired, 4 offline, 7 outdated
     * @return True when the key entered passes the check
     */
    public static boolean report(int code) {
        ErrorLogger.info("licence check failed: " + code);
        InputDialog.show(MainWindow.frame, code != 1, false);
        // Any result other than 1 leaves the licence file untouched and returns false.
        if (InputDialog.result != 1) {
            return false;
        }
        try {
            // The entered text replaces the file's contents, so the new key is on disk before the
            // recheck runs.
            LicenseFile.write(AccessGuard.getLicenseFilePath(), InputDialog.getInputText());
        } catch (IOException e) {
            ErrorLogger.error(e.toString());
            return false;
        }
        // A failed write has already returned false, so this forced recheck runs only after a
        // successful write.
        return AccessGuard.checkLicense(false, MainWindow.VERSION, true);
    }
}
