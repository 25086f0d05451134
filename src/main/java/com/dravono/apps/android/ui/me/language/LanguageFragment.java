/*
 * Lists languages to pick from and applies the one that is tapped. On view creation the fragment
 * puts a colored adapter into a list and fetches the selected event's languages. On success they
 * become the view model's EventConfig, and on either outcome showLanguages is asked to build the
 * list. Taps on a LanguageItem go to the view model. render copies each state's list into the
 * adapter and restarts MainActivity once the state reports a changed locale.
 */
package com.dravono.apps.android.ui.me.language;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.model.EventConfig;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.ToolbarProvider;
import com.dravono.apps.core.ui.utils.ViewUtils;

import app.coloring.AppColoring;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import kotlin.Unit;

/**
 * The language picker: the languages of the selected event first, then those of the interface
 * only; picking one changes the profile's language, then the app's, and the main screen starts
 * again in it.
 */
public final class LanguageFragment extends BaseFragment<LanguageViewState, LanguageViewModel> implements ToolbarProvider {
    public PreferencesManager preferencesManager;
    private final LanguageAdapter adapter = new LanguageAdapter();

    @Override
    public LanguageViewModel createViewModel() {
        return new ViewModelProvider(this, getViewModelFactory()).get(LanguageViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_language, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getFragmentToolbar().setTitle(R.string.settings_language);
        this.adapter.applyColoring(ViewUtils.getAppColoring(view.getContext()));
        // Only LanguageItem rows react, and any other row kind is ignored. The lambda returns
        // Unit.INSTANCE because the listener is a Kotlin function type called from Java.
        this.adapter.setOnItemClickListener((item, position) -> {
            if (item instanceof LanguageItem) {
                SupportedLanguage language = ((LanguageItem) item).getLanguageEnum();
                // setActiveLanguage gets the current list and the tapped item first; only after
                // that is updateLanguage sent the language's code and country.
                getViewModel().setActiveLanguage(getViewModel().getCurrentState().getLanguageList(), (LanguageItem) item);
                getViewModel().updateLanguage(language.getLanguageCode(), language.getLanguageCountry());
            }
            return Unit.INSTANCE;
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(this.adapter);
        // the selected event's languages make the first group
        LanguageViewModel model = getViewModel();
        // Results are observed on the main thread, so setConfig, showLanguages and the render that
        // follows all run there. An error skips setConfig but still calls showLanguages, so the
        // list is shown with whatever config the model already had.
        addDisposable(model.getEventsRepository().getEventLanguages(this.preferencesManager.getSelectedEventId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(languages -> {
                    model.setConfig(new EventConfig(languages));
                    model.showLanguages();
                }, error -> model.showLanguages()));
    }

    @Override
    public void render(LanguageViewState state) {
        this.adapter.setItems(state.getLanguageList());
        if (state.isLocaleChanged()) {
            Context context = requireContext();
            // NEW_TASK | CLEAR_TASK: the main screen starts again in the new language
            startActivity(MainActivity.IntentFactory.createIntent$default(MainActivity.Companion, context, null, 2, null).addFlags(268468224));
        }
    }

    @Override
    protected void applyColoring(AppColoring coloring) {
        // Recoloring reaches both the base views and the adapter. onViewCreated gave the adapter
        // its first coloring from the view's context.
        super.applyColoring(coloring);
        this.adapter.applyColoring(coloring);
    }

    @Override
    public Toolbar getFragmentToolbar() {
        View view = getView();
        // Returns null before the view exists or after it is gone. Within onViewCreated the view
        // is already set, so the title call there gets a toolbar.
        return view != null ? (Toolbar) view.findViewById(R.id.toolbarView) : null;
    }
}
