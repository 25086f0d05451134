/*
 * Onboarding form for first name, last name, job and organization, prefilled from the activity's
 * user when one exists. Its submit action is wired to the activity's skip control, which is made
 * visible here. Submitting checks that both names have at least three characters after trimming.
 * If they do, it writes the four values into the user, stores it on the activity and advances to
 * the next step. Otherwise it shows a toast for the first invalid name.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravono.apps.legacy.bo.graphql.user.UserGraphQL;
import com.dravono.apps.legacy.core.LayoutIds;
import com.dravono.apps.legacy.core.StringIds;
import com.dravono.apps.legacy.core.ViewIds;
import com.dravono.apps.legacy.phone.SignupOnboardingActivity;
import com.dravono.apps.legacy.phone.OnboardingActivity.PageListener;

/**
 * Form page for providing basic information about the user
 */
public class ProfileFormView extends OnboardingCardView {

	public ProfileFormView(SignupOnboardingActivity activity, PageListener pageListener) {
		super(activity, pageListener);
		initViews(activity);
	}

	private void initViews(Context context) {
		inflate(context, LayoutIds.profile_form, this);

		TextView titleView = findViewById(ViewIds.titleText);
		titleView.setTypeface(getTypeface(""));

		InputRoundedCornerView firstnameInput = findViewById(ViewIds.firstNameInput);
		firstnameInput.setHint(StringIds.firstName);

		InputRoundedCornerView lastnameInput = findViewById(ViewIds.lastNameInput);
		lastnameInput.setHint(StringIds.lastName);

		InputRoundedCornerView jobInput = findViewById(ViewIds.jobInput);
		jobInput.setHint(StringIds.job);

		InputRoundedCornerView organizationInput = findViewById(ViewIds.organizationInput);
		organizationInput.setHint(StringIds.organization);

		UserGraphQL user = activity.getUserGraphQL();

		if (user != null) {
			organizationInput.setText(user.organization);
			jobInput.setText(user.job);
			lastnameInput.setText(user.lastName);
			firstnameInput.setText(user.firstName);
		}

		activity.setSkipVisibility(VISIBLE);
		// The lambda captures the four input views, so the submit reads their values at click
		// time.
		activity.setSkipClickListener((View v) -> {
			submitForm(firstnameInput, lastnameInput, jobInput, organizationInput, v);
		});
	}

	private void submitForm(InputRoundedCornerView firstnameInput, InputRoundedCornerView lastnameInput, InputRoundedCornerView jobInput, InputRoundedCornerView organizationInput, View v) {
		String firstname = firstnameInput.getText().trim();
		String lastname = lastnameInput.getText().trim();

		if (firstname.length() >= 3 && lastname.length() >= 3) {
			UserGraphQL user = activity.getUserGraphQL();
			// Without an existing user a new UserGraphQL is filled, so submission works even when
			// nothing was prefilled.
			if (user == null)
				user = new UserGraphQL();

			user.firstName = firstname;
			user.lastName = lastname;
			user.job = jobInput.getText().trim();
			user.organization = organizationInput.getText().trim();

			// The user is stored on the activity before the step changes.
			activity.setUser(user);
			activity.goToStep(activity.nextStep(9, user));
		} else {
			int toastRes = 0;

			// The first name is checked first, so "Al" and "Bo" show only the first-name error.
			if (firstname.length() < 3)
				toastRes = StringIds.firstnameError;
			else if (lastname.length() < 3)
				toastRes = StringIds.lastnameError;
			else
				return;

			Toast.makeText(activity, toastRes, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void load() {

	}
}
