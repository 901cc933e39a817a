/*
 * Implemented by AccessGuard, which MainWindow.refresh calls after it loads a file's document.
 */
package com.brabeza.entry;

import com.brabeza.Descriptor;

/**
 * Takes the settings of a file when it is loaded.
 */
public interface SettingsListener {

    void loadSettings(Descriptor descriptor);
}
