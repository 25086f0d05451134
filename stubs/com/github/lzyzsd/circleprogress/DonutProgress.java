// Stand-in for com.github.lzyzsd:circleprogress's DonutProgress (a ring-shaped progress view), which
// is not served by Maven Central or Google. The legacy sign-up only looks the view up; it is an
// empty View here.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
