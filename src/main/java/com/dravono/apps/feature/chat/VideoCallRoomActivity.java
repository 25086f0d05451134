/*
 * Shows a video call room in the inherited web view, with the room id carried in the launching
 * Intent. Launcher writes the url and call_room_id extras, CallRoomIdSource reads the id back
 * lazily on first use, and onDestroy uses it to leave the room through the injected chat
 * repository. handleUrl appends an extra query flag to URLs of one call host.
 */
package com.dravono.apps.feature.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravono.apps.core.data.ChatRepository;
import com.dravono.apps.core.ui.web.web.WebViewActivity;

import java.util.HashMap;
import java.util.Objects;

import androidx.core.os.BundleKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoCallRoomActivity extends WebViewActivity {
    private HashMap viewCache16;
    private final Lazy callRoomIdProvider;
    /**
     * Assigned from outside through ChatsRepositoryInjector and must be set before onDestroy runs.
     */
    public ChatRepository chatsRepository;
    public static final Launcher launcher;

    static {
        launcher = new Launcher();
    }

    public VideoCallRoomActivity() {
        callRoomIdProvider = LazyKt.lazy(new CallRoomIdSource());
    }

    private final String getCallRoomId() {
        return (String) callRoomIdProvider.getValue();
    }

    /**
     * Each id is looked up once and then cached; a missing view is stored as null and looked up
     * again on the next call.
     */
    @Override
    public View findCachedView(int i) {
        if (this.viewCache16 == null) {
            this.viewCache16 = new HashMap();
        }
        View view = (View) this.viewCache16.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache16.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public String handleUrl(String str) {
        // Example: a URL ending in room?a=1 becomes room?a=1&skipMediaPermissionPrompt; other URLs
        // pass through unchanged.
        if (str.contains("whereby.com")) {
            str = str + "&skipMediaPermissionPrompt";
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        // Leaves the room before the base class tears down; the lazy read here throws
        // NullPointerException if the Intent lacked extras or call_room_id.
        this.chatsRepository.leaveVideoCallRoomQuietly(getCallRoomId());
        super.onDestroy();
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final Intent newIntent(Context context, String str, String str2) {
            Intent intent = new Intent(context, VideoCallRoomActivity.class);
            // These keys must match what CallRoomIdSource reads back, where call_room_id is
            // required.
            intent.putExtras(BundleKt.bundleOf(TuplesKt.to("url", str), TuplesKt.to("call_room_id", str2)));
            return intent;
        }
    }

    final class CallRoomIdSource extends Lambda<String> implements Function0<String> {
        CallRoomIdSource() {
            super(0);
        }

        @Override
        public final String invoke() {
            Intent intent = VideoCallRoomActivity.this.getIntent();
            Bundle extras = intent.getExtras();
            Objects.requireNonNull(extras);
            String callRoomId = extras.getString("call_room_id");
            Objects.requireNonNull(callRoomId);
            return callRoomId;
        }
    }
}
