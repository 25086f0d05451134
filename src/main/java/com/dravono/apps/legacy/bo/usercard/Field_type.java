package com.dravono.apps.legacy.bo.usercard;

/**
 * The type of a user card field: its code, its kind ("text", "image", "array") and its name.
 */
public class Field_type {

    public int field_code;

    /**
     * Says which of a field's value, image or values holds its payload.
     */
    public String type;

    public String name;
}
