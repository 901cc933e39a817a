/*
 * Runs MainWindow.start the way main does and checks the outcome: a showing window, the lock on,
 * exactly one warning box and no server connection. The finally block disposes the window even
 * when an assertion fails.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JOptionPane;

import org.junit.Test;

/** The program's start, as main runs it. */
public class GuiStartTest {

    @Test
    public void startOpensTheWindowLockedAndAsksForTheSetting() {
        DialogDriver run = DialogDriver.start(MainWindow::start);
        run.finish();
        try {
            // isShowing is read on the EDT through onEdt.
            assertTrue(DialogDriver.onEdt(() -> MainWindow.frame.isShowing()));
            assertTrue("no licence: locked", AccessGuard.isLocked());
            // the setting checked is blank: a warning, then the settings stop on their blank defaults
            assertEquals(1, run.boxes.size());
            assertEquals(JOptionPane.WARNING_MESSAGE, run.boxes.get(0).getMessageType());
            assertFalse("no server named", MainWindow.isConnected());
        } finally {
            DialogDriver.act(MainWindow.frame::dispose);
        }
    }
}
