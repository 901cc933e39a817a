/*
 * Runs on a timer thread and passes a FileChooserTask to the event dispatch thread, where Swing
 * work must happen.
 */
package com.brabeza.entry;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Opens the file chooser again.
 */
class DelayedTask extends TimerTask {

    private final MainWindow window;

    DelayedTask(MainWindow window) {
        this.window = window;
    }

    public void run() {
        SwingUtilities.invokeLater(new FileChooserTask(window));
    }
}
