package com.dravono.apps.core.data.model;

import java.util.Collections;
import java.util.List;

/**
 * What a screen knows of the selected event's settings: the languages its content is given in
 * (codes such as "fr_FR"); none outside an event.
 */
public final class EventConfig {
    private final List<String> eventLanguages;

    public EventConfig(List<String> eventLanguages) {
        // The list is held as given.
        this.eventLanguages = eventLanguages;
    }

    /**
     * An empty, immutable list, never null; adding to it throws.
     */
    public static EventConfig none() {
        return new EventConfig(Collections.emptyList());
    }

    public List<String> getEventLanguages() {
        return eventLanguages;
    }
}
