package app.shared.core.feature.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dravono.apps.android.sparkchange.R;

/**
 * A dialog with a message and a button that closes it (its style is set by the one who shows it).
 */
public class CustomDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the DialogFragment adds the view to its dialog itself.
        View view = inflater.inflate(R.layout.dialog_custom, container, false);
        // dialog_custom must hold a closeButton view, or this call throws.
        view.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
        return view;
    }
}
