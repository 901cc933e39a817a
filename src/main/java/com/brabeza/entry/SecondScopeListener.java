/*
 * Scope listener whose title is the print settings dialog's second label, from getLabelB.
 */
package com.brabeza.entry;

class SecondScopeListener extends NoneScopeListener {

    SecondScopeListener(PrintSettingsDialog dialog) {
        super(dialog);
    }

    @Override
    String title() {
        return PrintSettingsDialog.getLabelB();
    }
}
