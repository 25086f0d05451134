/*
 * Builds a ViewModelFactory for dependency injection from a map of view model classes to their
 * providers. get reads the map from its provider on every call, so each call makes a new factory.
 * newInstance constructs one directly from a map that is already built.
 */
package app.ui.inject;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

    public ViewModelFactoryFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
        this.viewModelProviders = viewModelProviders;
    }

    public static ViewModelFactoryFactory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
        return new ViewModelFactoryFactory(viewModelProviders);
    }

    public static ViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
        return new ViewModelFactory(viewModelProviders);
    }

    public ViewModelFactory get() {
        return newInstance(this.viewModelProviders.get());
    }
}
