// Stand-in for OpenTok's Publisher (see Session and PublisherKit).
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    public static class Builder {
        private final Context context;
        private String name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Publisher build() {
            return new Publisher(context, name);
        }
    }

    private int camera;

    Publisher(Context context, String name) {
        super(context, name);
    }

    /** Switches between the front and the back camera. */
    public void cycleCamera() {
        // Only flips the field; no camera switches.
        camera = 1 - camera;
    }
}
