// Stand-in for OpenTok's video renderer (see Session): no video is drawn here, a tile shows a plain
// placeholder view; the style is kept.
package com.opentok.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class BaseVideoRenderer {
    public static final String STYLE_VIDEO_SCALE = "STYLE_VIDEO_SCALE";
    public static final String STYLE_VIDEO_FILL = "STYLE_VIDEO_FILL";

    private final View view;
    private String style;

    BaseVideoRenderer(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
    }

    public void setStyle(String key, String value) {
        // Only stored; no video is drawn to scale.
        style = key + "=" + value;
    }

    public View getView() {
        return view;
    }
}
