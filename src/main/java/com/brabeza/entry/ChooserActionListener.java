/*
 * On approve, stores the selected path in MainWindow through toDisplayPath. It then either
 * refreshes the window or, when the stored path is null, reopens the chooser after a delay.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Opens the file chosen in the chooser of FileChooserTask, or asks again when there is no such file.
 */
class ChooserActionListener implements ActionListener {

    private final FileChooserTask task;

    ChooserActionListener(FileChooserTask task) {
        this.task = task;
    }

    public void actionPerformed(ActionEvent e) {
        // Cancel and other commands are ignored.
        if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
            return;
        }
        JFileChooser chooser = (JFileChooser) e.getSource();
        MainWindow.setPath(task.window.toDisplayPath(chooser.getSelectedFile().getPath()));
        if (MainWindow.getPath() == null) {
            // DelayedTask reopens the chooser 100 ms later, on the scheduler's timer.
            MainWindow.getScheduler().schedule(new DelayedTask(task.window), 100L);
        } else {
            task.window.refresh();
        }
    }
}
