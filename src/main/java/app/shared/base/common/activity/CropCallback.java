package app.shared.base.common.activity;

import android.graphics.Typeface;

import androidx.appcompat.app.AppCompatActivity;

import com.dravono.apps.core.ui.utils.navigation.Navigator;

/**
 * Base activity of the legacy screens that crop pictures (CropHelper starts the crop from it and
 * it receives the result); gives the app's typefaces by name.
 */
public abstract class CropCallback extends AppCompatActivity {

    public Typeface getTypeface(String typefaceName) {
        // The application context must implement Navigator, or this cast throws
        // ClassCastException.
        return ((Navigator) getApplicationContext()).loadTypeface(typefaceName);
    }
}
