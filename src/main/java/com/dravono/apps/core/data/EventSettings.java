package com.dravono.apps.core.data;

import com.dravono.apps.core.data.model.AppConfig;

import javax.inject.Inject;

/**
 * Whether the app opens on the event list (an app with several events) or on the one event's page,
 * from the stored app config. Until a config is stored the app counts as having several events.
 */
public class EventSettings {
    private final PreferencesManager preferencesManager;
    /**
     * True until a stored config says otherwise, so the getters answer even before load() has read
     * anything.
     */
    private boolean multipleEvents = true;

    @Inject
    public EventSettings(PreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;
        load();
    }

    /**
     * Reads the stored config again.
     */
    public void load() {
        AppConfig config = this.preferencesManager.getAppConfig();
        // No stored config counts as several events, so the app opens on the event list; call
        // load() again once a config is stored.
        this.multipleEvents = config == null || config.getHasMultipleEvents();
    }

    public boolean isEventListTopLevel() {
        return this.multipleEvents;
    }

    public boolean isEventTopLevel() {
        return !this.multipleEvents;
    }
}
