package com.dravono.apps.legacy.bo.usercard;

/**
 * The picture of an image field of a user card: its address and its thumbnail's.
 */
public class Image {

    public String url;

    /**
     * Address of a smaller version of the same picture.
     */
    public String thumbnail;
}
