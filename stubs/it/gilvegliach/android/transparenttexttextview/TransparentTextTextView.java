// Stand-in for it.gilvegliach.android:transparent-text-textview (a TextView whose text is cut out
// of its background), which is not served by Maven Central or Google. Here it draws as a plain
// TextView.
package it.gilvegliach.android.transparenttexttextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TransparentTextTextView extends AppCompatTextView {
    public TransparentTextTextView(Context context) {
        super(context);
    }

    public TransparentTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
