package com.brabeza.entry;

/**
 * A filter waiting to be applied to the toolbar.
 */
class FilterState {
}
