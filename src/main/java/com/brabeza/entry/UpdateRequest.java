/*
 * An immutable carrier of an account id and its filter criteria; the object can be serialized as a
 * whole only if its criteria are serializable too.
 */
package com.brabeza.entry;

import java.io.Serializable;

/**
 * Tells the server the filter of an account.
 */
public class UpdateRequest implements Serializable {

    private final long id;
    private final FilterCriteria criteria;

    public UpdateRequest(long id, FilterCriteria criteria) {
        this.id = id;
        this.criteria = criteria;
    }

    public long getId() {
        return id;
    }

    public FilterCriteria getCriteria() {
        return criteria;
    }
}
