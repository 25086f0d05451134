/*
 * Onboarding card that lists the pending user's contact details in a RecyclerView under a title
 * header. load builds the detail list on a background thread from the activity's pending user,
 * then installs a new adapter on the UI thread. The adapter reserves position 0 for the header, so
 * detail i sits at position i + 1. The card's button reloads the user by token for the current
 * subscription's event.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.legacy.bo.ContactDetailObject;
import com.dravono.apps.legacy.bo.graphql.user.UserGraphQL;
import com.dravono.apps.legacy.core.LayoutIds;
import com.dravono.apps.legacy.core.StringIds;
import com.dravono.apps.legacy.core.ViewIds;
import helpers.StringUtils;
import app.util.AppUtils;
import com.dravono.apps.legacy.core.viewholders.ContactDetailHolder;
import com.dravono.apps.legacy.phone.SignupOnboardingActivity;
import com.dravono.apps.legacy.phone.OnboardingActivity.PageListener;

import java.util.ArrayList;
import java.util.List;

import async.AsyncRunner;

/**
 * This view will display the main information of the user.
 *
 * To update the content of the view, call load
 */
public class ContactInfoView extends OnboardingCardView {

	private RecyclerView recyclerView;

	public ContactInfoView(SignupOnboardingActivity activity, PageListener pageListener) {
		super(activity, pageListener);
		initViews(activity);
	}

	/**
	 * Transforms the user information into a list of detail
	 */
	private List<ContactDetailObject> buildContactDetails(UserGraphQL user) {
		Context context = getContext();
		// Entries keep a fixed order: names, job, organization, biography, email, website,
		// address, skills, social networks and phones. A null user yields an empty list, which
		// shows only the header.
		List<ContactDetailObject> details = new ArrayList<>();

		if (user != null) {
			if (user.firstName != null)
				details.add(new ContactDetailObject(context.getString(StringIds.firstName), user.firstName));

			if (user.lastName != null)
				details.add(new ContactDetailObject(context.getString(StringIds.lastName), user.lastName));

			if (user.job != null)
				details.add(new ContactDetailObject(context.getString(StringIds.job), user.job));

			if (user.jobBis != null)
				details.add(new ContactDetailObject(context.getString(StringIds.secondaryJob), user.jobBis));

			if (user.organization != null)
				details.add(new ContactDetailObject(context.getString(StringIds.organization), user.organization));

			if (user.biography != null)
				details.add(new ContactDetailObject(context.getString(StringIds.biography), user.biography));

			if (user.email != null)
				details.add(new ContactDetailObject(context.getString(StringIds.email), user.email));

			if (user.website != null)
				details.add(new ContactDetailObject(context.getString(StringIds.website), user.website));

			// The address is tested with isBlank rather than for null, so an empty or
			// whitespace-only address is left out.
			if (!StringUtils.isBlank(user.getAddress()))
				details.add(new ContactDetailObject(context.getString(StringIds.address), user.getAddress()));

			if (user.skills != null && user.skills.size() > 0) {
				int size = user.skills.size();
				StringBuilder buffer = new StringBuilder();

				// Joins skills with a comma and a space but adds none after the last, so [Java,
				// SQL, Git] becomes "Java, SQL, Git".
				for (int i = 0; i < size; ++i) {
					buffer.append(user.skills.get(i));

					if (i != size - 1)
						buffer.append(", ");
				}

				details.add(new ContactDetailObject(context.getString(StringIds.skills), buffer.toString()));
			}

			// Social and phone entries appear only when their source list is non-null and
			// non-empty, and each entry also needs its own field set.
			if (user.socialNetworks != null && user.socialNetworks.size() > 0) {
				if (user.linkedinSocial != null)
					details.add(new ContactDetailObject(context.getString(StringIds.linkedin), user.linkedinSocial.extractSocialValue()));

				if (user.twitterSocial != null)
					details.add(new ContactDetailObject(context.getString(StringIds.twitter), user.twitterSocial.extractSocialValue()));

				if (user.facebookSocial != null)
					details.add(new ContactDetailObject(context.getString(StringIds.facebook), user.facebookSocial.extractSocialValue()));
			}

			if (user.phoneNumbers != null && user.phoneNumbers.size() > 0) {

				if (user.mobilePhone != null)
					details.add(new ContactDetailObject(context.getString(StringIds.mobilePhone), user.mobilePhone.extractPhoneValue()));

				if (user.landlinePhone != null)
					details.add(new ContactDetailObject(context.getString(StringIds.landlinePhone), user.landlinePhone.extractPhoneValue()));
			}
		}

		return details;
	}

	private void initViews(Context context) {
		inflate(context, LayoutIds.contact_info, this);

		recyclerView = findViewById(ViewIds.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(10)));

		buttonColor = AppUtils.getThemeColor(context, android.R.attr.colorAccent);
		title = context.getString(StringIds.title);
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event ID is read from the activity's subscription at click time, not when
				// the card was built.
				activity.loadUserByToken(activity.getInfosSubscription().eventID);
			}
		};
	}

	/**
	 * Loads the current values
	 */
	@Override
	public void load() {
		// Building the list runs off the main thread, while setAdapter must run on the UI thread,
		// so the result is handed back through runOnUi.
		AsyncRunner.runInBackground(new AsyncRunner.BackgroundTask() {
			@Override
			public void run() {
				List<ContactDetailObject> details = buildContactDetails(activity.getPendingUser());

				AsyncRunner.runOnUi(new AsyncRunner.UiTask() {
					@Override
					public void run() {
						// Each load replaces the adapter rather than updating the old one's items.
						recyclerView.setAdapter(new ContactListAdapter(details));
					}
				});
			}
		});
	}

	public class ContactListAdapter extends RecyclerView.Adapter {

		private class HeaderViewHolder extends RecyclerView.ViewHolder {
			public HeaderViewHolder(View itemView) {
				super(itemView);
			}
		}

		public List<ContactDetailObject> items;

		public ContactListAdapter(List<ContactDetailObject> items) {
			this.items = items;
		}

		@Override
		public int getItemCount() {
			// One extra row is counted for the header, so an empty detail list still gives a count
			// of 1.
			return items.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Each position is its own view type, so onCreateViewHolder receives 0 only for the
			// header and a non-zero value for each detail row.
			return position;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Header holders are skipped, and detail rows are shifted by one, so position 3 binds
			// items.get(2).
			if (holder instanceof ContactDetailHolder)
				((ContactDetailHolder) holder).detailView.bind(items.get(position - 1));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The header is a plain TextView built in code, with 20 dp of bottom padding
			// separating it from the first detail.
			if (viewType == 0) {
				TextView titleTextView = new TextView(getContext());
				titleTextView.setTextSize(14);
				titleTextView.setTypeface(getTypeface(""));
				titleTextView.setText(getContext().getString(StringIds.contactTitle));
				titleTextView.setPadding(0, 0, 0, AppUtils.dpToPx(20));

				return new HeaderViewHolder(titleTextView);
			} else {
				return new ContactDetailHolder(new ContactDetailView(getContext()));
			}
		}
	}
}
