package app.legacy.common.ui.base;

import android.graphics.Typeface;

import androidx.fragment.app.Fragment;

import com.dravono.apps.core.ui.utils.navigation.Navigator;

/**
 * Base fragment of the legacy screens: the app's typefaces by name.
 */
public class BaseFragment extends Fragment {

    public Typeface getTypeface(String typefaceName) {
        // Throws when the fragment is detached, or when the application does not implement
        // Navigator.
        return ((Navigator) requireContext().getApplicationContext()).loadTypeface(typefaceName);
    }
}
