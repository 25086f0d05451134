/*
 * Single shared ProgramItem with no payload, built with null for its superclass, whose
 * getDistinctBy returns its fully qualified class name.
 */
package app.program.card;

public final class SkeletonLoader extends ProgramItem {
    public static final SkeletonLoader INSTANCE = new SkeletonLoader();
    private static final String className;

    private SkeletonLoader() {
        super(null);
    }

    @Override
    public String getDistinctBy() {
        return className;
    }

    static {
        className = SkeletonLoader.class.getName();
    }
}
