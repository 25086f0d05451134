package app.cache;

import p.c.a.e_2;
import p.c.a.q_2;
import p.c.a.t_2;

/**
 * Each call reads the current clock, so repeated calls can return different values.
 */
public final class DateTimeProvider {
    public final e_2 getDate() {
        return e_2.O();
    }

    public final q_2 getOffset() {
        return q_2.x();
    }

    public final t_2 getZone() {
        return t_2.p0();
    }
}
