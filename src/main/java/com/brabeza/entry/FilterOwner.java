/*
 * Callback that the toolbar's combo listeners call, with byUser true for a user's choice.
 */
package com.brabeza.entry;

/**
 * Is told when the filter of its toolbar changes.
 */
public interface FilterOwner {

    void filterChanged(boolean byUser, FilterToolBar toolBar);
}
