package app.main;

/**
 * What a program's info row tells: where it takes place, its type, or who speaks.
 */
public enum InfoType {
    /**
     * InfoItemText compares this type, so rows that differ only in type are unequal.
     */
    PLACE,
    TYPE,
    SPEAKERS
}
