/*
 * Runs a signup and onboarding flow as a sequence of numbered pages on top of OnboardingActivity.
 * onCreate calls initViews, which takes one of three entry paths: a deep link carrying tokens, a
 * data URI carrying a key and secret, or the plain first page. Network results from Rx observers
 * and Apollo callbacks fill the shared fields user, pendingUser, infosSubscription and email.
 * nextStep and goToStep use those fields to choose and show the next page. Page 11 is handled
 * differently: it sends the user to the server, and on success marks them SELF in Realm and opens
 * the home screen. The photo page goes through a source dialog, the gallery or camera, CropHelper
 * and onCropped, which uploads the picture and moves on.
 */
package com.dravono.apps.legacy.phone;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.soundcloud.android.crop.Crop;
import com.dravono.apps.android.coreapi.MeQuery;
import com.dravono.apps.android.coreapi.SetPasswordMutation;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.utils.navigation.Navigator;
import com.dravono.apps.data.model.SelfUser;
import com.dravono.apps.legacy.bo.Token;
import com.dravono.apps.legacy.bo.UploadImageResponse;
import com.dravono.apps.legacy.bo.graphql.user.UserGraphQL;
import com.dravono.apps.legacy.bo.subscription.InfosSubscription;
import com.dravono.apps.legacy.manager.network.NetworkManager;

import app.base.shared.core.StringIds;
import helpers.CropHelper;
import helpers.StringUtils;
import app.network.upload.PictureUploader;
import app.data.response.TokenResponse;
import app.data.response.UserListResponse;
import app.util.AppUtils;
import app.util.SessionPrefs;
import com.dravono.apps.core.ui.base.ErrorMapper;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;

import timber.log.Timber;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignupOnboardingActivity extends OnboardingActivity implements OnboardingActivity.PageListener, CropHelper.OnCropResultListener {

    /**
     * Filled from the getMe response in verifyEmail; its changePassword, hasProfil and eventID
     * flags steer which page comes next.
     */
    private InfosSubscription infosSubscription;
    /**
     * The profile being onboarded, replaced by each successful server response; nextStep and the
     * page 11 update read it.
     */
    private UserGraphQL user;
    /**
     * Set only by loadEventSubscription; while it is non-null, nextStep sends any page before 8 to
     * page 8.
     */
    private UserGraphQL pendingUser;
    /**
     * Starts from the last saved email in initViews, and fetchCurrentUser may overwrite it with
     * the profile's primary email.
     */
    private String email;
    /**
     * Holds the camera output URI between openCamera and onActivityResult, which passes it to
     * CropHelper.
     */
    private Uri photoUri;

    /**
     * Checked as a group by hasCameraPermissions, so the camera opens only when all three are
     * granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private void requestCameraPermissions() {
        // Request code 0 is the value onRequestPermissionsResult checks before retrying the
        // capture.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    private void captureOrRequestPermissions() {
        if (hasCameraPermissions()) {
            openCamera();
        } else {
            requestCameraPermissions();
        }
    }

    private File createImageFile() throws IOException {
        // The application context is cast to Navigator, so the app's Application class must
        // implement it.
        Navigator core = (Navigator) getApplicationContext();
        return core.getSession().createFile(".jpg", true);
    }

    /**
     * Hides the loading container before showing the message. Toast creation throws a
     * RuntimeException on a thread without a Looper, and that is printed here instead of crashing
     * the app.
     */
    private void showErrorMessage(int resId) {
        try {
            setContainerVisibility(false);
            Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the message was shown, so callers write "if (showErrorIf(bad, msg)) return;"
     * as a validation guard.
     */
    private boolean showErrorIf(boolean shouldShow, String message) {
        if (shouldShow) {
            Toast.makeText(SignupOnboardingActivity.this, message, Toast.LENGTH_LONG).show();
            return true;
        } else {
            return false;
        }
    }

        /**
         * Stores the event profile as pendingUser and then asks nextStep from page 3. With a
         * non-null result, 3 < 8 leads to page 8; with a null currentUser, pendingUser becomes
         * null and the choice falls back to the profile checks.
         */
        private void loadEventSubscription(String eventID) {
            NetworkManager.getInstance().getEventProfile(eventID)
                    .subscribeWith(new DisposableObserver<UserListResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showErrorMessage(StringIds.error_loading_profile);
                        }

                        @Override
                        public void onNext(UserListResponse result) {
                            SignupOnboardingActivity.this.pendingUser = result.currentUser;
                            SignupOnboardingActivity.this.goToStep(SignupOnboardingActivity.this.nextStep(3, user));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * Loads the signed-in profile and caches it as the SelfUser, then picks the next step. On
         * page 0, when there is no email yet or no subscription info, it verifies the profile's
         * primary email first. verifyEmail can call back here with page 0 once infosSubscription
         * is set, and the branch below then moves forward.
         */
        private void fetchCurrentUser(int page) {
            // Shows the loading container; showErrorMessage and goToStep hide it again.
            setContainerVisibility(true);
            NetworkManager.getInstance().getMyProfile()
                    .subscribeWith(new DisposableObserver<UserListResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showErrorMessage(StringIds.error_loading_profile);
                        }

                        @Override
                        public void onNext(UserListResponse result) {
                            UserGraphQL userO = result.currentUser;

                            if (userO != null) {
                                // The SelfUser is saved only when the profile has an ID, but the
                                // flow below continues either way.
                                String userID = userO.getUserID();
                                if (userID != null) {
                                    String firstName = userO.firstName;
                                    if (firstName == null) {
                                        // Missing names become empty strings. The email list holds
                                        // 0 or 1 entries depending on whether a primary email
                                        // exists.
                                        firstName = "";
                                    }
                                    String lastName = userO.lastName;
                                    if (lastName == null) {
                                        lastName = "";
                                    }
                                    String primaryEmail = userO.primaryEmail;
                                    List<String> emails;
                                    if (primaryEmail != null) {
                                        emails = Collections.singletonList(primaryEmail);
                                    } else {
                                        emails = Collections.emptyList();
                                    }
                                    SelfUser selfUser = new SelfUser(
                                            userID,
                                            firstName,
                                            lastName,
                                            emails,
                                            true,
                                            userO.job,
                                            userO.organization,
                                            userO.imageURL,
                                            userO.swapcodeURL,
                                            false
                                    );
                                    ((Navigator) getApplicationContext()).getConfig().saveSelfUser(selfUser);
                                }
                                applyUserType(userO);
                                SignupOnboardingActivity.this.user = userO;

                                // Example: entering from a deep link with no saved email gives a
                                // blank email on page 0. The profile's primary email is then
                                // verified, and that call stores infosSubscription.
                                if ((StringUtils.isBlank(email) || infosSubscription == null) && page == 0) {
                                    SignupOnboardingActivity.this.email = SignupOnboardingActivity.this.user.primaryEmail;
                                    verifyEmail(page, email);
                                } else {
                                    // A subscription that already has a profile for an event loads
                                    // that event's profile first, so nextStep can route to page 8.
                                    if (infosSubscription != null && infosSubscription.hasProfil && infosSubscription.eventID != null) {
                                        loadEventSubscription(infosSubscription.eventID);
                                    } else {
                                        SignupOnboardingActivity.this.goToStep(SignupOnboardingActivity.this.nextStep(page, user));
                                    }
                                }
                            } else {
                                SignupOnboardingActivity.this.showErrorMessage(StringIds.error_loading_profile);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * Returns a boxed Boolean, which unboxes in the if of captureOrRequestPermissions.
         */
        private Boolean hasCameraPermissions() {
            return ViewUtils.hasPermissions(this, permissions);
        }

        /**
         * Back on the title pops the top page; on the first page it closes the activity.
         */
        private void handleBackClick(View v) {
            if (getCurrentPage() != 0) {
                removePage();
            } else {
                finish();
            }
        }

        /**
         * Declared to throw Throwable so it can be used as the Rx completion action in
         * loginWithKeySecret. It continues at page 0, where the profile is fetched and the
         * container is shown again.
         */
        private void onSecretLoginSuccess() throws Throwable {
            setContainerVisibility(false);
            fetchCurrentUser(0);
        }

        /**
         * ErrorMapper turns the login failure into a user-facing message; the full error goes only
         * to the log.
         */
        private void onSecretLoginError(Throwable error) throws Throwable {
            Timber.e(error, "Error logging in using secret!");
            setContainerVisibility(false);

            Toast.makeText(this, (new ErrorMapper(this)).getErrorMessage(error),
                    Toast.LENGTH_SHORT).show();
        }

        private void onPhotoSourceSelected(DialogInterface dialog, int which) {
            // which is the item index in the list built by showPhotoSourceDialog: 0 is the gallery
            // and 1 is the camera.
            if (which == 0) {
                Crop.pickImage(SignupOnboardingActivity.this);
            } else {
                captureOrRequestPermissions();
            }
        }

        /**
         * The login runs on the io scheduler and reports on the main thread, so both handlers may
         * touch views directly. autologin chooses the reset-secret login instead of the plain
         * secret login.
         */
        private void loginWithKeySecret(String key, String secret, boolean autologin) {
            setContainerVisibility(true);

            AccessRepository accessRepository = ((Navigator) getApplicationContext()).getConfig();
            (autologin ? accessRepository.loginWithResetSecret(key, secret) : accessRepository.loginWithSecret(key, secret))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> SignupOnboardingActivity.this.onSecretLoginSuccess(),
                            (e) -> SignupOnboardingActivity.this.onSecretLoginError(e)
                    );
        }

        /**
         * Builds the intent that initViews reads on its deep-link path. autologin is stored as the
         * string "true" or "false" under "signup", and initViews compares it against "true".
         */
        public static Intent createDeepLinkIntent(
                Context context,
                String refreshToken,
                String accessToken,
                boolean autologin,
                boolean firstTime
        ) {
            Intent deepLinkIntent = new Intent(context, SignupOnboardingActivity.class);
            deepLinkIntent.putExtra("is_deep_link_flag", true);
            deepLinkIntent.putExtra("access_token", accessToken);
            deepLinkIntent.putExtra("refresh_token", refreshToken);
            deepLinkIntent.putExtra("signup", Boolean.toString(autologin));

            // On first launch the activity starts in a fresh task that replaces any existing one.
            if (firstTime) {
                deepLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            return deepLinkIntent;
        }

        private void openCamera() {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Does nothing when no app can handle image capture, or when the image file cannot be
            // created.
            if (intent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    Timber.e(e.getMessage());
                }

                if (photoFile != null) {
                    // The FileProvider authority is the package name plus ".fileprovider", so it
                    // must match the provider declared in the manifest. Request code 1 is matched
                    // again in onActivityResult.
                    photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, 1);
                }
            }
        }

        /**
         * Changes the given object in place and returns that same object; every path that stores a
         * server user into user passes it through here first.
         */
        private UserGraphQL applyUserType(UserGraphQL user) {
            user.type = "USER";
            return user;
        }

        private void initViews() {
            setTitleClickListener(SignupOnboardingActivity.this::handleBackClick);
            // An email set before onCreate is kept; otherwise the last email saved by verifyEmail
            // is restored.
            if (email == null) {
                this.email = SessionPrefs.getLastUserEmail(this);
            }
            Intent callingIntent = getIntent();

            // Deep link from createDeepLinkIntent. This branch does not return, so
            // showSinglePage(0) below runs after it as well.
            if (callingIntent.getBooleanExtra("is_deep_link_flag", false)) {
                Bundle bundle = callingIntent.getExtras();
                if (bundle != null) {
                    String accessToken = bundle.getString("access_token");
                    String refreshToken = bundle.getString("refresh_token");
                    String autologinDeepLinkValue = bundle.getString("signup");
                    boolean fromSignupInterface = autologinDeepLinkValue != null && autologinDeepLinkValue.equals("true");

                    // Both tokens must be non-blank. The token is saved with a fixed expires_in of
                    // 3600 before the profile is fetched, so that request goes out with the new
                    // session.
                    if (!StringUtils.isBlank(accessToken) && !StringUtils.isBlank(refreshToken)) {
                        Token token = new Token(accessToken, refreshToken);
                        token.expires_in = 3600;

                        SessionPrefs.saveToken(this, token);
                        resetPages(this);

                        fetchCurrentUser(0);
                    }
                }
            } else { // Not a deep link!
                Uri dataUri = callingIntent.getData();
                if (dataUri != null) {
                    String key = dataUri.getQueryParameter("key");
                    String secret = dataUri.getQueryParameter("secret");
                    // A data URI missing either the key or the secret returns early, and the first
                    // page is never shown.
                    if (StringUtils.isBlank(key) || StringUtils.isBlank(secret)) {
                        return;
                    }

                    {
                        ((Navigator) getApplicationContext()).getConfig().clearSession();
                        ((Navigator) getApplicationContext()).getConfig().clearUserData();
                        AppUtils.clearSessionAndRestart(this, false);
                    }

                    resetPages(this);

                    {
                        boolean autologin = false;

                        List<String> pathSegments = dataUri.getPathSegments();
                        if (pathSegments != null && pathSegments.size() > 0) {
                            String uriPath = pathSegments.get(0);
                            // Example: if the first path segment is "resetPassword", autologin is
                            // true and loginWithResetSecret is used. Any other first segment, or
                            // no segments at all, uses loginWithSecret.
                            autologin = uriPath.startsWith("reset");
                        }

                        loginWithKeySecret(key, secret, autologin);
                    }

                    return;
                }

            }
            // Do everything normally...
            showSinglePage(0, this);
        }

        private void completeSignup() {
            // A transaction is opened only if one is not already running. The status change is
            // committed and the instance closed before moving to the home screen.
            Realm realm = Realm.getDefaultInstance();
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            user.userStatus = "SELF";
            realm.commitTransaction();
            realm.close();

            // finish() removes onboarding from the back stack, so back from home does not return
            // here.
            startActivity(((Navigator) getApplicationContext()).createHomeIntent(SignupOnboardingActivity.this));
            finish();
        }

        /**
         * A null token is ignored. On success the flow continues from page 8, so the pendingUser
         * rule (pages below 8) is skipped and only the profile and photo checks remain.
         */
        public void loadUserByToken(String token) {
            if (token == null) {
                return;
            }
            setContainerVisibility(true);
            NetworkManager.getInstance().applyEvent(token)
                    .subscribeWith(new DisposableObserver<UserListResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showErrorMessage(StringIds.error_applying_event);
                        }

                        @Override
                        public void onNext(UserListResponse result) {
                            UserGraphQL userO = result.currentUser;
                            if (userO != null) {
                                applyUserType(userO);
                                SignupOnboardingActivity.this.user = userO;
                                SignupOnboardingActivity.this.goToStep(SignupOnboardingActivity.this.nextStep(8, user));
                            } else {
                                showErrorMessage(StringIds.error_applying_event);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        public void signUpWithEmailPassword(String email, String password) {
            // Rejects an invalid email or a password shorter than 8 characters before any request.
            // For example, a 7-character password stops here.
            if (showErrorIf(!AppUtils.isValidEmail(email) || password.length() < 8, getString(StringIds.error_invalid_credentials))) {
                return;
            }

            setContainerVisibility(true);
            NetworkManager.getInstance().createUser(email, password)
                    .subscribeWith(new DisposableObserver<UserListResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showErrorMessage(StringIds.error_creating_account);
                        }

                        @Override
                        public void onNext(UserListResponse result) {
                            UserGraphQL userO = result.currentUser;

                            if (userO != null) {
                                applyUserType(userO);
                                SignupOnboardingActivity.this.user = userO;
                                // Saves a session token only when the created user carries an
                                // access token. Page 7 follows either way, without going through
                                // nextStep.
                                if (!StringUtils.isBlank(user.accessToken)) {
                                    SessionPrefs
                                            .saveToken(SignupOnboardingActivity.this, new Token(user.accessToken, user.refreshToken, user.expiresIn));
                                }
                                goToStep(7);
                            } else {
                                showErrorMessage(StringIds.error_creating_account);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * A null ID is ignored. discardEvent is called with the user ID, and on success the flow
         * continues the same way as loadUserByToken.
         */
        public void loadUserById(String userID) {
            if (userID == null) {
                return;
            }
            setContainerVisibility(true);

            NetworkManager.getInstance().discardEvent(userID)
                    .subscribeWith(new DisposableObserver<UserListResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showErrorMessage(StringIds.error_applying_event);
                        }

                        @Override
                        public void onNext(UserListResponse result) {
                            UserGraphQL userO = result.currentUser;
                            if (userO != null) {
                                applyUserType(userO);
                                SignupOnboardingActivity.this.user = userO;
                                SignupOnboardingActivity.this.goToStep(SignupOnboardingActivity.this.nextStep(8, SignupOnboardingActivity.this.user));
                            } else {
                                showErrorMessage(StringIds.error_applying_event);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        public InfosSubscription getInfosSubscription() {
            return infosSubscription;
        }

        /**
         * Returns page 8, 9, 10 or the final page 11, skipping any page not after oldPage.
         * Example: from page 3 with no pendingUser and a blank job, it returns 9; from page 9 with
         * no photo, 10; from page 10, 11. A null user with no pendingUser goes straight to 11.
         */
        public int nextStep(int oldPage, UserGraphQL user) {
            int nextPage = 11;
            if (oldPage < 8 && pendingUser != null) {
                nextPage = 8;
            } else if (user != null) {
                if (oldPage < 9 && (StringUtils.isBlank(user.firstName) || StringUtils.isBlank(user.lastName)
                        || StringUtils.isBlank(user.job) || StringUtils.isBlank(user.organization))) {
                    nextPage = 9;
                } else if (oldPage < 10 && StringUtils.isBlank(user.photo)) {
                    nextPage = 10;
                }
            }
            return nextPage;
        }

        public String getEmail() {
            return email;
        }

        public void verifyEmail(int oldPage, String email) {
            // The parameter email shadows the field, so this checks and saves the value passed in,
            // not the stored one.
            if (showErrorIf(!AppUtils.isValidEmail(email), getString(StringIds.error_invalid_email))) {
                return;
            }

            SessionPrefs.saveLastUserEmail(this, email);

            setContainerVisibility(true);
            // Apollo callbacks here run off the main thread. That is why the error toasts are
            // posted with runOnUiThread, while goToStep posts itself.
            NetworkManager.getInstance().getMe()
                    .enqueue(new ApolloCall.Callback<MeQuery.Data>() {
                        @Override
                        public void onResponse(Response<MeQuery.Data> response) {
                            if (response.getData() != null && response.getData().getMe() != null && response.getData().getMe() != null) {
                                infosSubscription = new InfosSubscription(response.getData().getMe());
                                infosSubscription.email = email;

                                int nextPage;
                                // Page 1 goes to 5 when a password change is required, otherwise
                                // to 3. Page 7 follows nextStep. Page 0 goes to 3 or fetches the
                                // profile again, which now finds infosSubscription set.
                                if (oldPage == 1) {
                                    if (infosSubscription.changePassword) {
                                        nextPage = 5;
                                    } else {
                                        nextPage = 3;
                                    }

                                    goToStep(nextPage);
                                } else if (oldPage == 7) {
                                    goToStep(SignupOnboardingActivity.this.nextStep(7, user));
                                } else if (oldPage == 0) {
                                    if (infosSubscription.changePassword) {
                                        goToStep(3);
                                    } else {
                                        fetchCurrentUser(oldPage);
                                    }
                                }
                            } else if (oldPage == 0 || oldPage == 7) {
                                runOnUiThread(() -> showErrorMessage(StringIds.error_loading_profile));
                            }
                        }

                        @Override
                        public void onFailure(ApolloException e) {
                            e.printStackTrace();
                            // On a request failure, page 1 moves to page 2 instead of showing an
                            // error.
                            if (oldPage == 1) {
                                goToStep(2);
                            } else if (oldPage == 0 || oldPage == 7) {
                                runOnUiThread(() -> showErrorMessage(StringIds.error_loading_profile));
                            }
                        }
                    });
        }

        public UserGraphQL getUserGraphQL() {
            return user;
        }

        public UserGraphQL getPendingUser() {
            return pendingUser;
        }

        public void verifyCode(String code) {
            // Codes shorter than 5 characters are rejected before any request.
            if (showErrorIf(code.length() < 5, getString(StringIds.error_invalid_code))) {
                return;
            }

            setContainerVisibility(true);
            NetworkManager.getInstance().joinEvent(code)
                    .subscribeWith(new DisposableObserver<UserListResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showErrorMessage(StringIds.error_invalid_code);
                        }

                        @Override
                        public void onNext(UserListResponse result) {
                            if (result.currentUser != null) {
                                // Joining succeeded, so the stored email is verified again from
                                // page 7, which continues through nextStep.
                                verifyEmail(7, SignupOnboardingActivity.this.email);
                            } else {
                                showErrorMessage(StringIds.error_invalid_code);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        public void goToStep(int page) {
            // Posted to the UI thread so network callbacks on any thread can call it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every page except 11 is added on top and shown as the next page. Page 11
                    // adds no page and instead sends user to the server, which finishes the signup
                    // on success.
                    if (page != 11) {
                        setContainerVisibility(false);
                        showWaves();
                        addPage(page);
                        setCurrentPage(getCurrentPage() + 1, true);
                    } else {
                        updateUser(11, user);
                    }
                }
            });
        }

        public void requestPasswordReset(String email) {
            // Only a valid email is sent to the password-reset request.
            if (showErrorIf(!AppUtils.isValidEmail(email), getString(StringIds.error_invalid_email))) {
                return;
            }

            NetworkManager.getInstance().sendPasswordEmail(email)
                    .enqueue(new Callback<TokenResponse>() {
                        @Override
                        public void onFailure(Call<TokenResponse> call, Throwable t) {
                        }

                        @Override
                        public void onResponse(Call<TokenResponse> call, retrofit2.Response<TokenResponse> response) {
                        }
                    });
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPassword(String password) {
            // Rejects passwords shorter than 8 characters, the same minimum used at signup.
            if (showErrorIf(password.length() < 8, getString(StringIds.error_invalid_credentials))) {
                return;
            }

            setContainerVisibility(true);

            NetworkManager.getInstance().setPassword(password)
                    .enqueue(new ApolloCall.Callback<SetPasswordMutation.Data>() {
                        private void goToNextStep() {
                            // Continues as if coming from page 3, so the flow goes to page 8, 9,
                            // 10 or 11 depending on pendingUser and the profile.
                            SignupOnboardingActivity.this.goToStep(SignupOnboardingActivity.this.nextStep(3, SignupOnboardingActivity.this.user));
                        }

                        // Shows the weak-password message only for errors whose custom "code"
                        // attribute reads WEAK_PASSWORD. A missing code becomes the string "null",
                        // so it does not match, and other error codes show nothing. One toast
                        // appears per matching error.
                        private void showWeakPasswordError(Response<SetPasswordMutation.Data> response) {
                            int a1 = 0;
                            List<Error> errors = response.getErrors();
                            if (null != errors) {
                                a1 = errors.size();
                            }

                            for (int i = 0; i < a1; ++i) {
                                Map<String, Object> error_content = errors.get(i).getCustomAttributes();
                                if (("" + error_content.get("code")).equals("WEAK_PASSWORD")) {
                                    SignupOnboardingActivity.this.showErrorIf(response.hasErrors(), SignupOnboardingActivity.this.getString(StringIds.error_weak_password));
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApolloException e) {
                            e.printStackTrace();
                            runOnUiThread(() -> showErrorMessage(StringIds.error_setting_password));
                        }

                        @Override
                        public void onResponse(Response<SetPasswordMutation.Data> response) {
                            setContainerVisibility(false);
                            // The change-password flag is cleared on any response, with or without
                            // errors, so a later verifyEmail from page 0 does not ask again.
                            if (infosSubscription != null) {
                                infosSubscription.changePassword = false;
                            }
                            if (!response.hasErrors()) {
                                runOnUiThread(this::goToNextStep);
                            } else {
                                runOnUiThread(() -> showWeakPasswordError(response));
                            }
                        }
                    });
        }

        /**
         * Used by pages to hand back an edited profile, typed the same way as server results.
         */
        public void setUser(UserGraphQL user) {
            applyUserType(user);
            this.user = user;
        }

        public void showPhotoSourceDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The item order fixes the indexes read by onPhotoSourceSelected: gallery first,
            // camera second.
            builder.setItems(new CharSequence[]{getString(StringIds.pick_from_gallery), getString(StringIds.take_photo)}, SignupOnboardingActivity.this::onPhotoSourceSelected);
            builder.show();
        }

        public void updateUser(int nextPage, UserGraphQL userManaged) {
            // A null user is ignored, which also makes page 11 do nothing before any user is
            // loaded.
            if (userManaged == null) {
                return;
            }

            setContainerVisibility(true);
            // The 13 is passed to NetworkManager as is.
            NetworkManager.getInstance().updateUser(13, userManaged)
                    .subscribeWith(new DisposableObserver<UserListResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Error updating the user!");
                            showErrorMessage(StringIds.error_updating_user);
                        }

                        @Override
                        public void onNext(UserListResponse result) {
                            UserGraphQL resultUser = result.currentUser;
                            if (resultUser != null) {
                                applyUserType(resultUser);
                                SignupOnboardingActivity.this.user = resultUser;
                                // The result always replaces user, but the signup completes only
                                // when the caller asked for page 11.
                                if (nextPage == 11) {
                                    completeSignup();
                                }
                            } else {
                                Timber.e("Error updating the user!");
                                showErrorMessage(StringIds.error_updating_user);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        @Override
        public void onCropped(Intent result) {
            Bundle extras = result.getExtras();
            if (extras != null) {
                // The cropped file's location comes from the "output_crop" extra, and its URI path
                // is uploaded as a local file.
                Uri uri = Uri.parse(extras.getString("output_crop"));
                File pictureFile = new File(uri.getPath());
                new PictureUploader(pictureFile, new PictureUploader.UploadCallback() {
                    @Override
                    public void onUploaded(int resultCode, UploadImageResponse imgResult) {
                        // The one uploaded URL is used for both the photo and the thumbnail. The
                        // flow then continues from page 10, which reaches page 11 and saves the
                        // profile with the new photo.
                        SignupOnboardingActivity.this.user.photoThumbnail = imgResult.url;
                        SignupOnboardingActivity.this.user.photo = imgResult.url;
                        SignupOnboardingActivity.this.goToStep(SignupOnboardingActivity.this.nextStep(10, user));
                    }

                    @Override
                    public void onUploadFailed(int code) {
                    }
                });
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent result) {

            // Cancelled results are ignored. Code 1 comes from openCamera, and the other accepted
            // codes are handed to CropHelper with photoUri. The superclass is called for every
            // result.
            if (resultCode == RESULT_OK) {
                if (requestCode == 6543 || requestCode == 6709 || requestCode == 9162 || requestCode == 1) {
                    try {
                        CropHelper.onActivityResult(this, requestCode, resultCode, result, this, photoUri);
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                }
            }

            super.onActivityResult(requestCode, resultCode, result);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The page setup in initViews runs after the superclass has finished onCreate.
            initViews();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Opens the camera once the permissions are granted; a refusal is not asked again.
            if (requestCode == 0 && hasCameraPermissions()) {
                captureOrRequestPermissions();
            }
        }

        @Override
        protected void onStop() {
            super.onStop();
            // Hides the keyboard when the activity stops, so it does not stay open on the next
            // screen.
            AppUtils.hideKeyboard(this);
        }
      }
