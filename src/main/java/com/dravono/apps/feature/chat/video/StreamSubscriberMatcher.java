/*
 * Predicate that tests whether a subscriber is attached to one fixed stream. It compares with
 * Objects.equals, so null streams match only each other. onStreamDropped uses it to remove
 * subscribers.
 */
package com.dravono.apps.feature.chat.video;

import com.opentok.android.Stream;
import com.opentok.android.Subscriber;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StreamSubscriberMatcher extends Lambda<Boolean> implements Function1<Subscriber, Boolean> {
    final Stream stream;

    StreamSubscriberMatcher(Stream stream) {
        super(1);
        this.stream = stream;
    }

    public final boolean matches(Subscriber it) {
        return Objects.equals(it.getStream(), this.stream);
    }

    @Override
    public Boolean invoke(Subscriber it) {
        return this.matches(it);
    }
}
