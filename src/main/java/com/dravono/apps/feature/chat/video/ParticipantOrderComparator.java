/*
 * Orders video tiles by participant display name using Kotlin compareValues, which puts null names
 * first. Both arguments must be VideoTile instances.
 */
package com.dravono.apps.feature.chat.video;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ParticipantOrderComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        return ComparisonsKt.compareValues(((VideoTile)t1).getParticipant().getDisplayName(), ((VideoTile)t2).getParticipant().getDisplayName());
    }
}
