/*
 * Scope listener whose title is the print settings dialog's first label, from getLabelA.
 */
package com.brabeza.entry;

class FirstScopeListener extends NoneScopeListener {

    FirstScopeListener(PrintSettingsDialog dialog) {
        super(dialog);
    }

    @Override
    String title() {
        return PrintSettingsDialog.getLabelA();
    }
}
