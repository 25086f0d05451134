package com.dravono.apps.android.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * DeepLinkDispatch's entry: hands the link it was opened with to the activity the registry
 * names (the eventapp://registration links to SignUpActivity), its query parameters as extras.
 */
public final class DeepLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DeepLinkDelegate(new DeepLinkRegistry()).dispatchFrom(this);
        finish();
    }
}
