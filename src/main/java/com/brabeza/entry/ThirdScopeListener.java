/*
 * Keeps NoneScopeListener's behaviour and only supplies the title, taken from
 * PrintSettingsDialog.getLabelC().
 */
package com.brabeza.entry;

class ThirdScopeListener extends NoneScopeListener {

    ThirdScopeListener(PrintSettingsDialog dialog) {
        super(dialog);
    }

    @Override
    String title() {
        return PrintSettingsDialog.getLabelC();
    }
}
