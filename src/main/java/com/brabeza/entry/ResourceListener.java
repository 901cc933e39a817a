/*
 * A StatusListener that writes the chosen combo item into the RESOURCE field.
 */
package com.brabeza.entry;

class ResourceListener extends StatusListener {

    ResourceListener(FilterToolBar toolBar, String all) {
        super(toolBar, all, FilterField.RESOURCE);
    }
}
