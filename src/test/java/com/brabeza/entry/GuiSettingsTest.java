/*
 * Opens PrintSettingsDialog with no owner and closes it either with its last button or with a
 * window-closing event. numberSetting puts a value under the blank key once, before any test runs,
 * and closeDialogs clears anything left open.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertFalse;

import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The settings dialog. Every setting shares one blank key, whose blank default stops the dialog, so the
 * key is given a number first. Its buttons share a blank command: each cancels.
 */
public class GuiSettingsTest {

    @BeforeClass
    public static void numberSetting() {
        // the settings file cannot be written here: the put shows its warning once
        DialogDriver.start(() -> PropertyStore.put("", "1")).finish();
    }

    @After
    public void closeDialogs() {
        DialogDriver.closeAll();
    }

    @Test
    public void cancelReportsNoAcceptance() {
        // Starts as true, so the assertion proves that openDialog returned false rather than that
        // it never ran.
        boolean[] accepted = {true};
        DialogDriver run = DialogDriver.start(() -> accepted[0] = PrintSettingsDialog.openDialog(null));
        JDialog dialog = run.await();
        // The last button is clicked; since each button cancels, the choice does not change the
        // result.
        DialogDriver.act(() -> DialogDriver.last(DialogDriver.buttons(dialog)).doClick());
        run.finish();
        assertFalse(accepted[0]);
    }

    @Test
    public void closedWindowOpensAgain() {
        // The second round checks that a dialog closed by WINDOW_CLOSING can be opened and closed
        // again.
        for (int i = 0; i < 2; i++) {
            DialogDriver run = DialogDriver.start(() -> PrintSettingsDialog.openDialog(null));
            JDialog dialog = run.await();
            DialogDriver.act(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
            run.finish();
        }
    }
}
