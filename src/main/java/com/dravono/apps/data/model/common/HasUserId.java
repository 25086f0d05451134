package com.dravono.apps.data.model.common;

/**
 * Something that belongs to one user of the API.
 */
public interface HasUserId {
    /**
     * Implementers return the id of the user they belong to.
     */
    String getUserId();
}
