/*
 * Built from a filter toolbar; it keeps no state of its own.
 */
package com.brabeza.entry;

class FilterHelper {

    FilterHelper(FilterToolBar toolBar) {
    }
}
