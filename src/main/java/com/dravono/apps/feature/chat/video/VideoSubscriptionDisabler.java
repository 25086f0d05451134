/*
 * Maps each tile past the visible grid to its participant so it can be listed without a video
 * feed. For subscriber tiles, it also stops incoming video.
 */
package com.dravono.apps.feature.chat.video;

import com.opentok.android.SubscriberKit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class VideoSubscriptionDisabler extends Lambda<Participant> implements Function1<VideoTile, Participant> {
    public static final VideoSubscriptionDisabler INSTANCE = new VideoSubscriptionDisabler();

    VideoSubscriptionDisabler() {
        super(1);
    }

    @Override
    public final Participant invoke(VideoTile it) {
        SubscriberVideo subscriberVideo;
        if (it instanceof SubscriberVideo) {
            subscriberVideo = (SubscriberVideo)it;
        } else {
            subscriberVideo = null;
        }

        // Only SubscriberVideo tiles hold a subscriber to switch off, so the publisher tile is
        // mapped to its participant and nothing else changes.
        if (subscriberVideo != null) {
            SubscriberKit subscriber = subscriberVideo.getSubscriber();
            if (subscriber != null) {
                subscriber.setSubscribeToVideo(false);
            }
        }

        return it.getParticipant();
    }
}
