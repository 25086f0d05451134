/*
 * Builds the content of one signup onboarding screen from a step number. createStep picks one of
 * ten builders, and each returns a Step holding the screen title, its card views and, on some
 * screens, a custom handler for the next button. Card buttons call straight back into the activity
 * for sign-up, email and code checks, password storage and photo picking, so all flow state lives
 * in the activity. Most builders also hide the activity's skip control, and one requests a
 * password reset, so building a step has side effects.
 */
package app.onboarding.steps;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.dravono.apps.legacy.phone.OnboardingActivity;
import com.dravono.apps.legacy.phone.SignupOnboardingActivity;
import com.dravono.apps.legacy.views.AnimatedMessageView;
import com.dravono.apps.legacy.views.ContactInfoView;
import com.dravono.apps.legacy.views.InputFieldView;
import com.dravono.apps.legacy.views.OnboardingCardView;
import com.dravono.apps.legacy.views.ProfileFormView;

import app.StringIds;
import helpers.StringUtils;
import app.util.EmailSender;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity, page listener and step number are fixed at construction, so one builder always
 * yields the same kind of step, though createStep can be called repeatedly.
 */
public class OnboardingStepBuilder {
    private SignupOnboardingActivity activity;
    private int step;
    private OnboardingActivity.PageListener options;

    public OnboardingStepBuilder(SignupOnboardingActivity activity, OnboardingActivity.PageListener options, int step) {
        this.activity = activity;
        this.options = options;
        this.step = step;
    }

    /**
     * Step numbers map as follows: 1 email entry, 2 password with sign-up, 3 password entry, 4
     * email sent, 5 invite, 6 verify email, 7 company code, 8 team, 9 opt-in, 10 picture.
     */
    public Step createStep() {
        switch (step) {
            case 1:
                return createNameStep();
            case 2:
                return createPasswordConfirmStep();
            case 3:
                return createPasswordStep();
            case 4:
                return createEmailSentStep();
            case 5:
                return createEventInviteStep();
            case 6:
                return createVerifyEmailStep();
            case 7:
                return createCompanyStep();
            case 8:
                return createTeamStep();
            case 9:
                return createOptInStep();
            case 10:
                return createPictureStep();
            default:
                // Any other number, including 0 and negatives, gives an empty screen with a null
                // title and no cards instead of an exception.
                return new Step(null, new ArrayList<OnboardingCardView>());
        }
    }

    /**
     * Shows the verify-email message with the activity's email filled into its format string, plus
     * a button that opens an email app; steps 4 and 5 reuse the same animation and button.
     */
    private Step createVerifyEmailStep() {
        activity.setSkipVisibility(View.GONE);

        List<OnboardingCardView> cards = new ArrayList<>();

        AnimatedMessageView step1CardView = new AnimatedMessageView(activity, options);

        step1CardView.setContent(
                String.format(activity.getString(StringIds.verify_email_message), activity.getEmail()),
                activity.getString(StringIds.open_email_app),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EmailSender.openEmailApp(activity);
                    }
                },
                "json/check_email_lottie_onboarding_animation.json"
        );

        cards.add(step1CardView);
        return new Step(activity.getString(StringIds.verify_email_title), cards);
    }

    private Step createEventInviteStep() {
        activity.setSkipVisibility(View.GONE);
        // Building this step sends a password reset request for the current email, so each
        // createStep call for step 5 sends it again.
        activity.requestPasswordReset(activity.getEmail());

        // Both names default to an empty string, so a missing subscription or a blank field still
        // gives usable format arguments.
        String firstName = "";
        String eventName = "";
        boolean isUserRegisteredOnEvent = false;

        if (activity.getInfosSubscription() != null && !StringUtils.isBlank(activity.getInfosSubscription().firstName)) {
            firstName = activity.getInfosSubscription().firstName;
        }

        if (activity.getInfosSubscription() != null && !StringUtils.isBlank(activity.getInfosSubscription().eventName)) {
            eventName = activity.getInfosSubscription().eventName;
        }

        // The event wording is used only when an event name is present and the event has not
        // ended; a blank event name forces the generic invite even when eventISEnded is false.
        if (activity.getInfosSubscription() != null && !StringUtils.isBlank(eventName)) {
            isUserRegisteredOnEvent = activity.getInfosSubscription().eventISEnded == false;
        }

        List<OnboardingCardView> cards = new ArrayList<>();

        AnimatedMessageView step1CardView = new AnimatedMessageView(activity, options);

        // There are two formatting passes. The inner pass fills the first name, plus the event
        // name for the event wording, into the template. The outer pass gets the email as its only
        // argument; String.format uses it only if the inner result still holds a specifier, and
        // ignores it otherwise.
        step1CardView.setContent(
                String.format(isUserRegisteredOnEvent ? String.format(activity.getString(StringIds.event_invite_message), firstName, eventName) : String.format(activity.getString(StringIds.invite_message), firstName), activity.getEmail()),
                activity.getString(StringIds.open_email_app),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EmailSender.openEmailApp(activity);
                    }
                },
                "json/check_email_lottie_onboarding_animation.json"
        );

        cards.add(step1CardView);
        // The title follows the same flag as the message, so the event title and the event message
        // always appear together.
        return new Step(activity.getString(isUserRegisteredOnEvent ? StringIds.event_invite_title : StringIds.invite_title), cards);
    }

    private Step createEmailSentStep() {
        activity.setSkipVisibility(View.GONE);

        List<OnboardingCardView> cards = new ArrayList<>();

        AnimatedMessageView step1CardView = new AnimatedMessageView(activity, options);

        step1CardView.setContent(
                String.format(activity.getString(StringIds.email_sent_message), activity.getEmail()),
                activity.getString(StringIds.open_email_app),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EmailSender.openEmailApp(activity);
                    }
                },
                "json/check_email_lottie_onboarding_animation.json"
        );

        cards.add(step1CardView);
        return new Step(activity.getString(StringIds.email_sent_title), cards);
    }

    /**
     * Password entry for a new account: the confirm button signs up with the email stored on the
     * activity and the typed password, and the field also carries a secondary text.
     */
    private Step createPasswordConfirmStep() {
        activity.setSkipVisibility(View.GONE);

        List<OnboardingCardView> cards = new ArrayList<>();

        final InputFieldView input = new InputFieldView(activity, options, StringIds.show_password, StringIds.hide_password);
        input.setupWithSecondary(
            activity.getString(StringIds.signup_password_label),
            StringIds.signup_password_hint, InputType.TYPE_TEXT_VARIATION_PASSWORD,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.signUpWithEmailPassword(activity.getEmail(), input.getInputValue());
                }
            },
            activity.getString(StringIds.signup_password_secondary_text)
        );
        // Masks the typed characters; a click on the field's icon calls toggleDisplayMode.
        input.setInputTransformation(new PasswordTransformationMethod());
        input.setPictoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input.toggleDisplayMode();
            }
        });

        cards.add(input);

        return new Step(activity.getString(StringIds.signup_password_title), cards);
    }

    /**
     * Unlike step 2, confirming here only hands the typed password to activity.setPassword; no
     * sign-up call is made from this screen.
     */
    private Step createPasswordStep() {
        activity.setSkipVisibility(View.GONE);

        List<OnboardingCardView> cards = new ArrayList<>();

        final InputFieldView input = new InputFieldView(activity, options, StringIds.show_password, StringIds.hide_password);
        input.setupBasic(
            activity.getString(StringIds.password_input_label),
                StringIds.password_input_hint, InputType.TYPE_TEXT_VARIATION_PASSWORD,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.setPassword(input.getInputValue());
                }
            }
        );
        input.setInputTransformation(new PasswordTransformationMethod());
        input.setPictoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input.toggleDisplayMode();
            }
        });

        cards.add(input);

        return new Step(activity.getString(StringIds.password_step_title), cards);
    }

    private Step createCompanyStep() {
        activity.setSkipVisibility(View.GONE);

        List<OnboardingCardView> cards = new ArrayList<>();

        final InputFieldView input = new InputFieldView(activity, options);
        // The company field uses the email-address text variation, and confirming sends the typed
        // value to activity.verifyCode.
        input.setupBasic(
            activity.getString(StringIds.company_input_label),
                StringIds.company_input_hint,
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.verifyCode(input.getInputValue());
                }
            }
        );
        cards.add(input);

        return new Step(activity.getString(StringIds.company_step_title), cards, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next button moves to the step that activity.nextStep picks after 7 for the
                // current user.
                activity.goToStep(activity.nextStep(7, activity.getUserGraphQL()));
            }
        });
    }

    /**
     * Collects the email address. It prefills the field from the activity, keeps the activity's
     * email updated while the user types, and confirming calls verifyEmail with step 1.
     */
    private Step createNameStep() {
        activity.setSkipVisibility(View.GONE);

        List<OnboardingCardView> cards = new ArrayList<>();

        final InputFieldView input = new InputFieldView(activity, options);
        input.setupBasic(
            activity.getString(StringIds.email_input_label),
                StringIds.email_input_hint,
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.verifyEmail(1, input.getInputValue());
                }
            }
        );
        input.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                activity.setEmail(editable.toString().trim());
            }
        });
        // The watcher is attached before this prefill, so if setting the value changes the text,
        // the watcher also stores it trimmed.
        input.setInputValue(activity.getEmail());
        cards.add(input);

        return new Step(activity.getString(StringIds.email_step_title), cards);
    }

    /**
     * Shows a single contact-info card. Its next button calls loadUserByToken with the
     * subscription's event ID, so getInfosSubscription must be non-null by the time it is clicked.
     */
    private Step createTeamStep() {
        activity.setSkipVisibility(View.GONE);

        List<OnboardingCardView> cards = new ArrayList<>();
        cards.add(new ContactInfoView(activity, options));

        return new Step(activity.getString(StringIds.team_step_title), cards, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.loadUserByToken(activity.getInfosSubscription().eventID);
            }
        });
    }

    /**
     * Offers a button that opens the photo source dialog. The next button goes through
     * activity.nextStep(10, ...) for the current user whether or not a photo was chosen.
     */
    private Step createPictureStep() {
        activity.setSkipVisibility(View.GONE);

        List<OnboardingCardView> cards = new ArrayList<>();

        AnimatedMessageView step1CardView = new AnimatedMessageView(activity, options);

        step1CardView.setContent(
            activity.getString(StringIds.picture_message),
            activity.getString(StringIds.picture_button),
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showPhotoSourceDialog();
                }
            },
            "json/picture_lottie_onboarding_animation.json"
        );

        cards.add(step1CardView);
        return new Step(activity.getString(StringIds.picture_step_title), cards, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.goToStep(activity.nextStep(10, activity.getUserGraphQL()));
            }
        });
    }

    /**
     * The only builder that leaves the skip control as it is; it shows a single profile form card
     * and has no custom next handler.
     */
    private Step createOptInStep() {
        List<OnboardingCardView> cards = new ArrayList<>();
        cards.add(new ProfileFormView(activity, options));
        return new Step(activity.getString(StringIds.opt_in_step_title), cards);
    }

    /**
     * An inner, non-static class with private constructors, so only the builder creates Step
     * objects and each one keeps a reference to the builder that made it.
     */
    public class Step {
        public String title;
        public List<OnboardingCardView> views;
        /**
         * Null unless a custom next action is given; among the ten builders, only the company,
         * team and picture steps set it.
         */
        public View.OnClickListener nextClickListener;

        private Step(String title, List<OnboardingCardView> views) {
            setup(title, views, null);
        }

        private Step(String title, List<OnboardingCardView> views, View.OnClickListener nextClickListener) {
            setup(title, views, nextClickListener);
        }

        /**
         * Both constructors go through here, so every field is assigned in one place.
         */
        private void setup(String title, List<OnboardingCardView> views, View.OnClickListener onClickListener) {
            this.title = title;
            this.views = views;
            this.nextClickListener = onClickListener;
        }
    }
}
