package app.ui.inject;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates the view models the DI graph provides, by class; a class with no provider of its own
 * takes the provider of a subclass of it, if one is bound.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
        this.viewModelProviders = viewModelProviders;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // An exact class match is preferred over the subclass search.
        Provider<ViewModel> provider = this.viewModelProviders.get(modelClass);
        if (provider == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : this.viewModelProviders.entrySet()) {
                // The first bound subclass in the map's iteration order wins. The order of the
                // others does not matter once one matches.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    provider = entry.getValue();
                    break;
                }
            }
        }
        if (provider == null) {
            throw new IllegalArgumentException("No view model bound for " + modelClass.getName());
        }
        // The cast checks that the provider really builds an instance of modelClass.
        return modelClass.cast(provider.get());
    }
}
