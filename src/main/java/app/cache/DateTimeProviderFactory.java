/*
 * Dagger factory for DateTimeProvider whose get() builds a new provider on every call instead of
 * reusing one.
 */
package app.cache;

public final class DateTimeProviderFactory implements dagger.internal.Factory<DateTimeProvider> {
    public static DateTimeProviderFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static DateTimeProvider create() {
        return new DateTimeProvider();
    }

    @Override
    public DateTimeProvider get() {
        return create();
    }

    /**
     * The holder class delays creating the shared factory until getInstance first touches it,
     * relying on JVM class initialization to run that only once.
     */
    private static final class InstanceHolder {
        private static final DateTimeProviderFactory instance = new DateTimeProviderFactory();

    }

}
