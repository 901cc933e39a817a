/*
 * A StatusListener for the given toolbar, bound to FilterField.TYPE and using the given label for
 * all types.
 */
package com.brabeza.entry;

class TypeListener extends StatusListener {

    TypeListener(FilterToolBar toolBar, String all) {
        super(toolBar, all, FilterField.TYPE);
    }
}
