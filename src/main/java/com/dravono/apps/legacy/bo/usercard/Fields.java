package com.dravono.apps.legacy.bo.usercard;

import java.util.List;

/**
 * One field of a user card as the legacy API sends it (read into FieldRealm): its id, its type, and
 * its payload, a text value, an image or a list of values, as the type says.
 */
public class Fields {

    public long id;

    public Field_type field_type;

    /**
     * Only one of value, image and values is meant to be read, as the type says.
     */
    public String value;

    public Image image;

    public List<String> values;
}
