package app.program.info;

import java.io.Serializable;
import java.util.Objects;

import app.main.InfoType;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An info row showing a text of the given type.
 */
public final class InfoItemText implements InfoItem, Serializable {
    private final InfoType type;
    private final String text;

    public InfoItemText(InfoType type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * Default-argument constructor: the three optional arguments (left out with mask 28) are
     * ignored.
     */
    public InfoItemText(InfoType type, String text, Object icon, Object tint, Object intent, int mask, DefaultConstructorMarker marker) {
        // icon, tint and intent are not stored, so they play no part in equals or hashCode.
        this(type, text);
    }

    public InfoType getType() {
        return this.type;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object other) {
        // Two rows with the same type and text are equal. The text comparison is null-safe.
        return other instanceof InfoItemText && ((InfoItemText) other).type == this.type
                && Objects.equals(((InfoItemText) other).text, this.text);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal rows hash alike.
        return Objects.hash(this.type, this.text);
    }
}
