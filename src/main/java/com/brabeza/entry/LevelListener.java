/*
 * A StatusListener that writes the chosen combo item into the LEVEL field.
 */
package com.brabeza.entry;

class LevelListener extends StatusListener {

    LevelListener(FilterToolBar toolBar, String all) {
        super(toolBar, all, FilterField.LEVEL);
    }
}
