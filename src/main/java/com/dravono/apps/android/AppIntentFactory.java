/*
 * Each method null-checks its required arguments and then hands off to a static or companion
 * factory of the target screen. The class holds no state, so one instance can serve the core,
 * chat, login and scan interfaces at the same time. Several routes lead to the same screen. The
 * people carousel handles users, profiles, persons and chat requests, and MainActivity handles
 * welcome, URI, universal-link and join-event requests. The two scan methods for profiles and URLs
 * reuse the person and URI methods.
 */
package com.dravono.apps.android;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravono.apps.android.app.SignUpActivity;
import com.dravono.apps.android.link.LoadingItemsFactory;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.main.SessionExpiredActivity;
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.data.model.contact.UserBasicInfo;
import com.dravono.apps.core.ui.model.ChatRoomModel;
import com.dravono.apps.feature.chat.VideoCallRoomActivity;
import com.dravono.apps.feature.chat.ChatNavigator;
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity;
import com.dravono.apps.core.ui.model.Editable2;
import com.dravono.apps.feature.login.LoginNavigator;
import com.dravono.apps.feature.login.LoginWebViewActivity;
import com.dravono.apps.feature.login.welcome.WelcomeActivity;
import com.dravono.apps.legacy.phone.SignupOnboardingActivity;

import common.app.modules.core.AppConfig2;
import common.app.modules.core.navigation.CoreDependencies;

import java.util.List;

import app.program.card.Program;
import app.scan.ScanNavigator;
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo;


/**
 * Builds the intents that the core, chat, login and scan modules use to open screens in this app.
 * The checkNotNullParameter calls reject null arguments before any intent is built.
 * Its edit intent, which nothing calls, fails with UnsupportedOperationException.
 */
public final class AppIntentFactory implements CoreDependencies, ChatNavigator, LoginNavigator, ScanNavigator {

  /**
   * The caller's urlEncoded flag is passed through unchanged. photoUrl is not null-checked, so it
   * may be null.
   */
  @Override
  public Intent createChatRoomIntent(Context context, String userId, String photoUrl, String userName,
                                     boolean urlEncoded) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(userId, "userId");
    Intrinsics.checkNotNullParameter(userName, "userName");
    // The last argument keeps the callee's default (false).
    return ChatRoomActivity.Companion.createIntent(context, userId, photoUrl, userName, urlEncoded, false);
  }

  /**
   * The chat room with a person.
   */
  @Override
  public Intent createChatRoomIntent(Context context, ChatRoomModel user) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(user, "user");
    // Builds from the model's id and name only, passing no photo URL and urlEncoded set to true.
    // The overload above lets the caller choose both.
    return ChatRoomActivity.Companion.createIntent(context, user.getId(), null, user.getName(), true, false);
  }

  @Override
  public Intent createEditIntent(Context context, String title, List<? extends Editable2> editables) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(editables, "editables");
    // The throw comes after the null checks, so a null argument still fails with the null-check
    // error rather than with this exception.
    throw new UnsupportedOperationException("GenericEditActivity is not in the build yet");
  }

  @Override
  public Intent createLoginIntent(Context context, String refreshToken, String accessToken, boolean resetPassword) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
    Intrinsics.checkNotNullParameter(accessToken, "accessToken");
    // resetPassword comes from the caller, while the trailing true is fixed for every login
    // intent.
    return SignUpActivity.INTENT_FACTORY.createIntent(context, refreshToken, accessToken, resetPassword, true);
  }

  @Override
  public Intent createUserIntent(Context context, ChatRoomModel user, String exhibitorId) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(user, "user");
    // exhibitorId is not checked and goes to the carousel as given, null included.
    return PeopleCarouselActivity.Companion.createIntent(context, user, exhibitorId);
  }

  @Override
  public Intent createUniversalLinkIntent(Context context, String universalLink) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(universalLink, "universalLink");
    // The parsed link becomes the intent's data. Naming MainActivity as the component makes the
    // view action go only to that activity instead of being resolved among installed apps.
    return new Intent(Intent.ACTION_VIEW, LoadingItemsFactory.parseLink(universalLink), context, MainActivity.class);
  }

  @Override
  public Intent createWelcomeIntent(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // createIntent$default is Kotlin's default-argument bridge. Mask 2 sets bit 1, which marks the
    // second parameter as defaulted, so the null passed for it is ignored. That is the parameter
    // createJoinEventIntent fills with a fragment id. The trailing null is the unused marker
    // argument.
    return MainActivity.Companion.createIntent$default(MainActivity.Companion, context, null, 2, null);
  }

  @Override
  public Intent createPersonIntent(Context context, String userId, String exhibitorId) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(userId, "userId");
    // Only the id is known here, so the carousel is opened by user id rather than from a model.
    return PeopleCarouselActivity.Companion.createIntentForUserId(context, userId, exhibitorId);
  }

  @Override
  public Intent createSessionExpiredIntent(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return SessionExpiredActivity.Companion.createIntent(context);
  }

  @Override
  public Intent createProfileIntent(Context context, ChatRoomModel profile) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(profile, "profile");
    // The exhibitor id takes its default (none).
    return PeopleCarouselActivity.Companion.createIntent(context, profile, null);
  }

  @Override
  public Intent createUriIntent(Context context, Uri uri) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(uri, "uri");
    // MainActivity's view-intent factory receives the URI unchanged, and getUrlIntent routes scan
    // results through here too.
    return MainActivity.Companion.createViewIntent(context, uri);
  }

  @Override
  public Intent createJoinEventIntent(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // This is the same MainActivity entry as createWelcomeIntent, but the join-event fragment id
    // fills the second argument instead of the default.
    return MainActivity.Companion.createIntent(context, R.id.joinEventFragment);
  }

  @Override
  public Intent createSignupIntent(Context context, String refreshToken, String accessToken, boolean isSignUp) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
    Intrinsics.checkNotNullParameter(accessToken, "accessToken");
    // isSignUp comes from the caller, while the trailing true is fixed.
    Intent intent = SignupOnboardingActivity.createDeepLinkIntent(context, refreshToken, accessToken, isSignUp, true);
    // The static factory's result is checked so that a null intent fails here with this label
    // instead of reaching the caller.
    Intrinsics.checkNotNullExpressionValue(intent, "SignupOnboardingActivity\u2026essToken, isSignUp, true)");
    return intent;
  }

  @Override
  public Intent createChatIntent(Context context, String userId) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(userId, "userId");
    // This opens the person carousel rather than a chat room; the exhibitor id takes its default.
    return PeopleCarouselActivity.Companion.createIntentForUserId(context, userId, null);
  }

  /**
   * The web video call room (a Whereby room's page) of a chat channel.
   */
  @Override
  public Intent createVideoCallRoomIntent(Context context, String url, String callRoomId) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(callRoomId, "callRoomId");
    // The URL and room id are passed to the activity's launcher unchanged and in that order.
    return VideoCallRoomActivity.launcher.newIntent(context, url, callRoomId);
  }

  @Override
  public Intent createWelcomeScreenIntent(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return WelcomeActivity.Companion.createIntent(context);
  }

  @Override
  public Intent createParticipantsIntent(Context context, List<Program> allProgram, int programPos) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(allProgram, "allProgram");
    // programPos is passed on without being checked against the size of allProgram.
    return ProgramCarouselActivity.Companion.createCarouselIntent(context, allProgram, programPos);
  }

  @Override
  public Intent createLoginWebViewIntent(Context context, AppConfig2 config, boolean isDemo) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(config, "config");
    // isDemo and the whole config object are forwarded as given.
    return LoginWebViewActivity.Companion.createIntent(context, config, isDemo);
  }

  // ---- scan ----

  @Override
  public Intent getUserProfileIntent(Context context, String userId, String exhibitorId) {
    // This delegates to createPersonIntent, so that method's null checks on context and userId
    // apply here too.
    return createPersonIntent(context, userId, exhibitorId);
  }

  @Override
  public Intent getEventPersonIntent(Context context, BasicEventPersonInfo person, String exhibitorId) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(person, "person");
    // A person who has a user id is opened by it, otherwise the event-person id is used. For
    // example, a null userId with an id of "p1" gives "p1".
    String userId = person.getUserId() != null ? person.getUserId() : person.getId();
    // First and last names are turned from null into empty strings, while job title, organization
    // and photo URL pass through as they are. The last three constructor arguments are fixed at
    // null, null and false.
    return PeopleCarouselActivity.Companion.createIntent(context, new UserBasicInfo(userId, nonNull(person.getFirstName()),
        nonNull(person.getLastName()), person.getJobTitle(), person.getOrganization(), person.getPhotoUrl(), null, null, false),
        exhibitorId);
  }

  /**
   * Maps null to "" and returns any other string as it is.
   */
  private static String nonNull(String text) {
    return text != null ? text : "";
  }

  @Override
  public Intent getUrlIntent(Context context, Uri uri) {
    // Delegates to createUriIntent, so its context and uri null checks apply here too.
    return createUriIntent(context, uri);
  }
}
