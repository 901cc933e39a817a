/*
 * Opens the page setup from the main window under a German locale and runs runOk on it. It then
 * checks that no warning box appears and that no frame other than the main window is still
 * showing. The class shares one main window, and closeWindow closes dialogs before disposing that
 * window.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The page setup. Every setting shares one blank key, whose blank default stops the screen, so the key is
 * given a number first; there is no paper size file here.
 */
public class GuiPageSetupTest {

    private static MainWindow frame;

    @BeforeClass
    public static void openWindow() {
        frame = DialogDriver.openMainWindow();
    }

    @AfterClass
    public static void closeWindow() {
        DialogDriver.closeAll();
        DialogDriver.act(frame::dispose);
        MainWindow.frame = null;
    }

    /** Half-inch margins show with a decimal comma in a German locale; the stored paper is past the empty list. */
    @Test
    public void okTakesTheShownMarginsInACommaLocale() {
        // This sets the default locale for the whole JVM, so number formatting uses a decimal
        // comma from here on.
        Locale.setDefault(Locale.GERMANY);
        // the settings file cannot be written here: the put shows its warning once
        DialogDriver.start(() -> PropertyStore.put("", "36")).finish();
        // The dialog comes from MainWindow.getPageSetup on the EDT and is shown over the shared
        // frame before OK runs.
        PageSetupDialog pageSetup = DialogDriver.onEdt(MainWindow::getPageSetup);
        DialogDriver.act(() -> pageSetup.showDialog(frame));
        // runOk runs under the driver so that any warning it raises is counted in run.boxes.
        DialogDriver run = DialogDriver.start(() -> PageSetupDialog.runOk(pageSetup));
        run.finish();
        assertEquals("no warning", 0, run.boxes.size());
        // Every frame except the main window must be hidden, which shows the page setup closed
        // after OK.
        for (Frame shown : Frame.getFrames()) {
            assertFalse("the page setup closed", shown != frame && shown.isShowing());
        }
    }
}
