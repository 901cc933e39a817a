/*
 * Lists the filter fields that StatusListener and its subclasses each write.
 */
package com.brabeza.entry;

/**
 * The fields of a filter, in the order of the filter toolbar's values.
 */
public enum FilterField {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
