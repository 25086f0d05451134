package app.ui.inject;

import androidx.lifecycle.b0;

import h.c.e_2;

import java.util.Map;

/**
 * Each get call wraps the map of view model providers in a new ViewModelFactory.
 */
public final class ViewModelFactoryFactory implements e_2<ViewModelFactory> {
    private final j.a.a<Map<Class<? extends b0>, j.a.a<b0>>> viewModelProviders;

    public ViewModelFactoryFactory(j.a.a<Map<Class<? extends b0>, j.a.a<b0>>> viewModelProviders) {
        this.viewModelProviders = viewModelProviders;
    }

    public static ViewModelFactoryFactory create(j.a.a<Map<Class<? extends b0>, j.a.a<b0>>> viewModelProviders) {
        return new ViewModelFactoryFactory(viewModelProviders);
    }

    public static ViewModelFactory newInstance(Map<Class<? extends b0>, j.a.a<b0>> viewModelProviders) {
        return new ViewModelFactory(viewModelProviders);
    }

    public ViewModelFactory get() {
        // The map is fetched from its provider at each call, not when the factory is built.
        return newInstance(this.viewModelProviders.get());
    }
}
