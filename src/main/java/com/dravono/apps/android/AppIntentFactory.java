package com.dravono.apps.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravono.apps.android.app.SignUpActivity;
import com.dravono.apps.android.link.LoadingItemsFactory;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.edit.GenericEditActivity;
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.main.SessionExpiredActivity;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity;
import com.dravono.apps.core.ui.model.ChatRoomModel;
import com.dravono.apps.core.ui.model.Editable2;
import com.dravono.apps.feature.chat.ChatNavigator;
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity;
import com.dravono.apps.feature.login.LoginNavigator;
import com.dravono.apps.feature.login.LoginWebViewActivity;
import com.dravono.apps.feature.login.welcome.WelcomeActivity;
import com.dravono.apps.legacy.phone.SignupOnboardingActivity;

import common.app.modules.core.AppConfig2;
import common.app.modules.core.navigation.CoreDependencies;
import app.program.card.Program;
import common.app.modules.scan.navigation.ScanNavigator;

import java.util.List;

import l.c0.d.k_2;

/**
 * Builds the intents that the core, chat, login and scan modules use to open screens in this app.
 * The k_2.h calls reject null arguments before any intent is built.
 */
public final class AppIntentFactory implements CoreDependencies, ChatNavigator, LoginNavigator, ScanNavigator {

  @Override
  public Intent createChatRoomIntent(Context context, String userId, String photoUrl, String userName,
                                     boolean urlEncoded) {
    k_2.h(context, "context");
    k_2.h(userId, "userId");
    k_2.h(userName, "userName");
    // 32 is a default-argument mask: the literal false is ignored, and the callee's default is
    // used for that argument.
    return ChatRoomActivity.Companion.createIntent$default(ChatRoomActivity.Companion, context, userId, photoUrl,
        userName, urlEncoded, false, 32, null);
  }

  @Override
  public Intent createEditIntent(Context context, String title, List<? extends Editable2> editables) {
    k_2.h(context, "context");
    k_2.h(title, "title");
    k_2.h(editables, "editables");
    return GenericEditActivity.Companion.createIntent(context, title, editables);
  }

  @Override
  public Intent createLoginIntent(Context context, String refreshToken, String accessToken, boolean resetPassword) {
    k_2.h(context, "context");
    k_2.h(refreshToken, "refreshToken");
    k_2.h(accessToken, "accessToken");
    // The trailing true is a fixed flag, the same for every caller.
    return SignUpActivity.Companion.createIntent(context, refreshToken, accessToken, resetPassword, true);
  }

  @Override
  public Intent createUserIntent(Context context, ChatRoomModel user, String exhibitorId) {
    k_2.h(context, "context");
    k_2.h(user, "user");
    return PeopleCarouselActivity.Companion.createIntent(context, user, exhibitorId);
  }

  @Override
  public Intent createUniversalLinkIntent(Context context, String universalLink) {
    k_2.h(context, "context");
    k_2.h(universalLink, "universalLink");
    // The link is parsed into a Uri and sent as an ACTION_VIEW intent explicitly to MainActivity,
    // so no other app can receive it.
    return new Intent(Intent.ACTION_VIEW, LoadingItemsFactory.parseLink(universalLink), context, MainActivity.class);
  }

  @Override
  public Intent createWelcomeIntent(Context context) {
    k_2.h(context, "context");
    // Gives the same intent as createHomeIntent, the main screen, despite the name.
    return MainActivity.Companion.createMainIntent$default(MainActivity.Companion, context, null, 2, null);
  }

  @Override
  public Intent createPersonIntent(Context context, String userId, String exhibitorId) {
    k_2.h(context, "context");
    k_2.h(userId, "userId");
    return PeopleCarouselActivity.Companion.createIntentForUserId(context, userId, exhibitorId);
  }

  @Override
  public Intent createSessionExpiredIntent(Context context) {
    k_2.h(context, "context");
    return SessionExpiredActivity.Companion.createIntent(context);
  }

  @Override
  public Intent createProfileIntent(Context context, ChatRoomModel profile) {
    k_2.h(context, "context");
    k_2.h(profile, "profile");
    // The 4 mask makes the null exhibitor id fall back to the callee's default.
    return PeopleCarouselActivity.Companion.createIntent$default(PeopleCarouselActivity.Companion, context, profile,
        null, 4, null);
  }

  @Override
  public Intent createUriIntent(Context context, Uri uri) {
    k_2.h(context, "context");
    k_2.h(uri, "uri");
    return MainActivity.Companion.createViewIntent(context, uri);
  }

  @Override
  public Intent createJoinEventIntent(Context context) {
    k_2.h(context, "context");
    // The main screen opens directly on the join-event destination.
    return MainActivity.Companion.createIntent(context, R.id.joinEventFragment);
  }

  @Override
  public Intent createSignupIntent(Context context, String refreshToken, String accessToken, boolean isSignUp) {
    k_2.h(context, "context");
    k_2.h(refreshToken, "refreshToken");
    k_2.h(accessToken, "accessToken");
    Intent intent = SignupOnboardingActivity.createDeepLinkIntent(context, refreshToken, accessToken, isSignUp, true);
    // This call fails if the Java factory returned null, so callers never receive a null intent.
    k_2.g(intent, "SignupOnboardingActivity\u2026essToken, isSignUp, true)");
    return intent;
  }

  @Override
  public Intent createChatIntent(Context context, String userId) {
    k_2.h(context, "context");
    k_2.h(userId, "userId");
    // This opens the person carousel rather than a chat room. The mask 4 makes the exhibitor id
    // take its default.
    return PeopleCarouselActivity.Companion.createIntentForUserId$default(PeopleCarouselActivity.Companion, context,
        userId, null, 4, null);
  }

  @Override
  public Intent createVideoCallRoomIntent(Context context, String exhibitorId, String eventId) {
    k_2.h(context, "context");
    k_2.h(exhibitorId, "exhibitorId");
    k_2.h(eventId, "eventId");
    // Opens the exhibitors screen, not a call room, despite the name.
    return ExhibitorsActivity.launcher.createIntent(context, exhibitorId, eventId);
  }

  @Override
  public Intent createWelcomeScreenIntent(Context context) {
    k_2.h(context, "context");
    return WelcomeActivity.Companion.createIntent(context);
  }

  @Override
  public Intent createParticipantsIntent(Context context, List<Program> allProgram, int programPos) {
    k_2.h(context, "context");
    k_2.h(allProgram, "allProgram");
    return ProgramCarouselActivity.Companion.createIntent(context, allProgram, programPos);
  }

  @Override
  public Intent createLoginWebViewIntent(Context context, AppConfig2 config, boolean isDemo) {
    k_2.h(context, "context");
    k_2.h(config, "config");
    return LoginWebViewActivity.Companion.createIntent(context, config, isDemo);
  }
}
