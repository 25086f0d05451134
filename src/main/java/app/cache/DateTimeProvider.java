/*
 * Supplies the current date, offset date-time and zoned date-time from the ThreeTen backport; each
 * call reads the system clock and default zone again, so no value is cached.
 */
package app.cache;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZonedDateTime;

public final class DateTimeProvider {
    public final LocalDate getDate() {
        return LocalDate.now();
    }

    public final OffsetDateTime getOffset() {
        return OffsetDateTime.now();
    }

    public final ZonedDateTime getZone() {
        return ZonedDateTime.now();
    }
}
