package shared.common.util.date.parser;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeParseException;

/**
 * Reads the API's ISO-8601 date-times.
 */
public final class DateParser {
    private DateParser() {
    }

    /**
     * Null when the text is null or not an ISO-8601 date-time with an offset or zone.
     */
    public static ZonedDateTime parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // ZonedDateTime.parse uses ISO_ZONED_DATE_TIME. A local date-time without an offset, a
            // bare date, or blank text fails here and gives null.
            return ZonedDateTime.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
