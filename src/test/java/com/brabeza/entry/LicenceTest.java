/*
 * Checks the licence paths that need no key. Without a licence file, checkLicense fails with
 * either value of its first flag. LicenseFile rejects both a made-up key and a blank key for three
 * versions. checkLicence(false) leaves the program locked.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Only paths that ask for no key: a forced check opens the key dialog. */
public class LicenceTest {

    @Test
    public void checkRefusesWithoutAValidKey() {
        // the licence file name is blank, so its path is the settings folder itself
        assertFalse(new File(AccessGuard.getLicenseFilePath()).isFile());
        assertFalse(AccessGuard.checkLicense(false, MainWindow.VERSION, false));
        assertFalse(AccessGuard.checkLicense(true, MainWindow.VERSION, false));
        // Each key is tried against 0, the current VERSION and 99, so no version accepts it.
        for (int version : new int[]{0, MainWindow.VERSION, 99}) {
            assertFalse(LicenseFile.isValid("ABCD-1234-EFGH", version));
            assertFalse(LicenseFile.isValid("", version));
        }
    }

    @Test
    public void programRunsLockedWithoutALicence() {
        MainWindow.checkLicence(false);
        assertTrue(AccessGuard.isLocked());
    }
}
