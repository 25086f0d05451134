package app.base.core.common.api;

/**
 * Keys of the media upload answer: {"data": [{"id", "url", "name", "type"}]}.
 */
public final class UploadImageKeys {
    /**
     * DATA holds an array, and the other keys are read from each element.
     */
    public static final String DATA = "data";
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String NAME = "name";
    public static final String TYPE = "type";
}
