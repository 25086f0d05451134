/*
 * Describes the navigation action from the event list to event details as a NavDirections object.
 * ActionEventDetails keeps its arguments in a private map keyed by name. Of the thirteen string
 * keys it knows, only eventId and eventName can be set, through chained setters. getArguments
 * turns the map into a Bundle that always carries all thirteen keys, with null where a key is
 * unset, and getActionId names the navigation action to take. equals, hashCode and toString walk
 * the same thirteen keys in the same order, so adding a key means updating each of them together
 * with getArguments.
 */
package com.dravono.apps.android.ui.home.list;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.dravono.apps.android.sparkchange.R;

import java.util.HashMap;

public class EventListFragmentDirections {
	/**
	 * Each call returns a new, empty action. The caller fills it with the setters before passing
	 * it to navigate.
	 */
	@SuppressWarnings("unchecked")
	public static ActionEventDetails actionEventDetails() {
		return new ActionEventDetails();
	}

	public static class ActionEventDetails implements NavDirections {
		/**
		 * Keys are the argument names used in the Bundle, and values are Strings or null. A key's
		 * presence matters to equals even when its value is null.
		 */
		@SuppressWarnings("UseSparseArrays")
		private final HashMap arguments = new HashMap<>();

		private ActionEventDetails() {
		}

		@SuppressWarnings("unchecked")
		public ActionEventDetails setEventId(String eventId) {
			// A later call replaces the earlier id. Passing null stores a present key, which
			// equals treats differently from never calling the setter.
			this.arguments.put("eventId", eventId);
			return this;
		}

		@SuppressWarnings("unchecked")
		public ActionEventDetails setEventName(String eventName) {
			// Returns the same instance, so calls chain, as in
			// actionEventDetails().setEventId(id).setEventName(title).
			this.arguments.put("eventName", eventName);
			return this;
		}

		/**
		 * Every key is written whether it was set or not, so a reader of the bundle always finds
		 * all thirteen keys. For an action built with setEventId("42") and setEventName("Expo"),
		 * eventId and eventName hold those values and the other eleven map to null.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			if (arguments.containsKey("eventId")) {
				__result.putString("eventId", (String) arguments.get("eventId"));
			}
			else {
				// An unset id is written as null rather than left out of the bundle.
				__result.putString("eventId", null);
			}
			if (arguments.containsKey("eventSlug")) {
				__result.putString("eventSlug", (String) arguments.get("eventSlug"));
			}
			else {
				__result.putString("eventSlug", null);
			}
			if (arguments.containsKey("eventName")) {
				__result.putString("eventName", (String) arguments.get("eventName"));
			}
			else {
				__result.putString("eventName", null);
			}
			// productId through chatroomViewId follow the same pattern: the stored string, or null
			// when the key is absent.
			if (arguments.containsKey("productId")) {
				__result.putString("productId", (String) arguments.get("productId"));
			}
			else {
				__result.putString("productId", null);
			}
			if (arguments.containsKey("exhibitorId")) {
				__result.putString("exhibitorId", (String) arguments.get("exhibitorId"));
			}
			else {
				__result.putString("exhibitorId", null);
			}
			if (arguments.containsKey("sessionId")) {
				__result.putString("sessionId", (String) arguments.get("sessionId"));
			}
			else {
				__result.putString("sessionId", null);
			}
			if (arguments.containsKey("personId")) {
				__result.putString("personId", (String) arguments.get("personId"));
			}
			else {
				__result.putString("personId", null);
			}
			if (arguments.containsKey("productsViewId")) {
				__result.putString("productsViewId", (String) arguments.get("productsViewId"));
			}
			else {
				__result.putString("productsViewId", null);
			}
			if (arguments.containsKey("exhibitorsViewId")) {
				__result.putString("exhibitorsViewId", (String) arguments.get("exhibitorsViewId"));
			}
			else {
				__result.putString("exhibitorsViewId", null);
			}
			if (arguments.containsKey("peopleViewId")) {
				__result.putString("peopleViewId", (String) arguments.get("peopleViewId"));
			}
			else {
				__result.putString("peopleViewId", null);
			}
			if (arguments.containsKey("planningsViewId")) {
				__result.putString("planningsViewId", (String) arguments.get("planningsViewId"));
			}
			else {
				__result.putString("planningsViewId", null);
			}
			if (arguments.containsKey("categoryId")) {
				__result.putString("categoryId", (String) arguments.get("categoryId"));
			}
			else {
				__result.putString("categoryId", null);
			}
			if (arguments.containsKey("chatroomViewId")) {
				__result.putString("chatroomViewId", (String) arguments.get("chatroomViewId"));
			}
			else {
				__result.putString("chatroomViewId", null);
			}
			return __result;
		}

		@Override
		public int getActionId() {
			// NavController.navigate uses this id, along with getArguments, to pick the
			// destination.
			return R.id.actionEventDetails;
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getEventId() {
			// Returns null both when the key is absent and when null was stored. equals uses
			// containsKey to tell these two cases apart.
			return (String) arguments.get("eventId");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getEventSlug() {
			return (String) arguments.get("eventSlug");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getEventName() {
			// Returns the name stored by setEventName, or null.
			return (String) arguments.get("eventName");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getProductId() {
			// This getter and the ones after it read their key the same way and return null when
			// it is absent.
			return (String) arguments.get("productId");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getExhibitorId() {
			return (String) arguments.get("exhibitorId");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getSessionId() {
			return (String) arguments.get("sessionId");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getPersonId() {
			return (String) arguments.get("personId");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getProductsViewId() {
			return (String) arguments.get("productsViewId");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getExhibitorsViewId() {
			return (String) arguments.get("exhibitorsViewId");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getPeopleViewId() {
			return (String) arguments.get("peopleViewId");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getPlanningsViewId() {
			return (String) arguments.get("planningsViewId");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getCategoryId() {
			return (String) arguments.get("categoryId");
		}

		@SuppressWarnings({
				"unchecked",
				"GetterOnBuilder"
		})
		public String getChatroomViewId() {
			return (String) arguments.get("chatroomViewId");
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ActionEventDetails that = (ActionEventDetails) object;
			// For each key, presence is checked first and then the value. An action with eventId
			// explicitly set to null therefore differs from one where it was never set, while two
			// unset keys match.
			if (arguments.containsKey("eventId") != that.arguments.containsKey("eventId")) {
				return false;
			}
			if (getEventId() != null ? !getEventId().equals(that.getEventId()) : that.getEventId() != null) {
				return false;
			}
			if (arguments.containsKey("eventSlug") != that.arguments.containsKey("eventSlug")) {
				return false;
			}
			if (getEventSlug() != null ? !getEventSlug().equals(that.getEventSlug()) : that.getEventSlug() != null) {
				return false;
			}
			if (arguments.containsKey("eventName") != that.arguments.containsKey("eventName")) {
				return false;
			}
			if (getEventName() != null ? !getEventName().equals(that.getEventName()) : that.getEventName() != null) {
				return false;
			}
			if (arguments.containsKey("productId") != that.arguments.containsKey("productId")) {
				return false;
			}
			if (getProductId() != null ? !getProductId().equals(that.getProductId()) : that.getProductId() != null) {
				return false;
			}
			if (arguments.containsKey("exhibitorId") != that.arguments.containsKey("exhibitorId")) {
				return false;
			}
			if (getExhibitorId() != null ? !getExhibitorId().equals(that.getExhibitorId()) : that.getExhibitorId() != null) {
				return false;
			}
			if (arguments.containsKey("sessionId") != that.arguments.containsKey("sessionId")) {
				return false;
			}
			if (getSessionId() != null ? !getSessionId().equals(that.getSessionId()) : that.getSessionId() != null) {
				return false;
			}
			if (arguments.containsKey("personId") != that.arguments.containsKey("personId")) {
				return false;
			}
			if (getPersonId() != null ? !getPersonId().equals(that.getPersonId()) : that.getPersonId() != null) {
				return false;
			}
			if (arguments.containsKey("productsViewId") != that.arguments.containsKey("productsViewId")) {
				return false;
			}
			if (getProductsViewId() != null ? !getProductsViewId().equals(that.getProductsViewId()) : that.getProductsViewId() != null) {
				return false;
			}
			if (arguments.containsKey("exhibitorsViewId") != that.arguments.containsKey("exhibitorsViewId")) {
				return false;
			}
			if (getExhibitorsViewId() != null ? !getExhibitorsViewId().equals(that.getExhibitorsViewId()) : that.getExhibitorsViewId() != null) {
				return false;
			}
			if (arguments.containsKey("peopleViewId") != that.arguments.containsKey("peopleViewId")) {
				return false;
			}
			if (getPeopleViewId() != null ? !getPeopleViewId().equals(that.getPeopleViewId()) : that.getPeopleViewId() != null) {
				return false;
			}
			if (arguments.containsKey("planningsViewId") != that.arguments.containsKey("planningsViewId")) {
				return false;
			}
			if (getPlanningsViewId() != null ? !getPlanningsViewId().equals(that.getPlanningsViewId()) : that.getPlanningsViewId() != null) {
				return false;
			}
			if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
				return false;
			}
			if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
				return false;
			}
			if (arguments.containsKey("chatroomViewId") != that.arguments.containsKey("chatroomViewId")) {
				return false;
			}
			if (getChatroomViewId() != null ? !getChatroomViewId().equals(that.getChatroomViewId()) : that.getChatroomViewId() != null) {
				return false;
			}
			// The action id is compared after all thirteen values.
			if (getActionId() != that.getActionId()) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			// Folds the thirteen values in order as result = 31 * result + hash, using 0 for null,
			// then folds in the action id. With every value null this gives 31^14 + actionId,
			// wrapped to int. Set-to-null and unset keys hash alike, which stays consistent with
			// equals because equal actions still get equal hashes.
			int result = 1;
			result = 31 * result + (getEventId() != null ? getEventId().hashCode() : 0);
			result = 31 * result + (getEventSlug() != null ? getEventSlug().hashCode() : 0);
			result = 31 * result + (getEventName() != null ? getEventName().hashCode() : 0);
			result = 31 * result + (getProductId() != null ? getProductId().hashCode() : 0);
			result = 31 * result + (getExhibitorId() != null ? getExhibitorId().hashCode() : 0);
			result = 31 * result + (getSessionId() != null ? getSessionId().hashCode() : 0);
			result = 31 * result + (getPersonId() != null ? getPersonId().hashCode() : 0);
			result = 31 * result + (getProductsViewId() != null ? getProductsViewId().hashCode() : 0);
			result = 31 * result + (getExhibitorsViewId() != null ? getExhibitorsViewId().hashCode() : 0);
			result = 31 * result + (getPeopleViewId() != null ? getPeopleViewId().hashCode() : 0);
			result = 31 * result + (getPlanningsViewId() != null ? getPlanningsViewId().hashCode() : 0);
			result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
			result = 31 * result + (getChatroomViewId() != null ? getChatroomViewId().hashCode() : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			// Prints all thirteen values in key order, with unset ones shown as null, for example
			// "eventId=42, eventSlug=null".
			return "ActionEventDetails(actionId=" + getActionId() + "){"
					+ "eventId=" + getEventId()
					+ ", eventSlug=" + getEventSlug()
					+ ", eventName=" + getEventName()
					+ ", productId=" + getProductId()
					+ ", exhibitorId=" + getExhibitorId()
					+ ", sessionId=" + getSessionId()
					+ ", personId=" + getPersonId()
					+ ", productsViewId=" + getProductsViewId()
					+ ", exhibitorsViewId=" + getExhibitorsViewId()
					+ ", peopleViewId=" + getPeopleViewId()
					+ ", planningsViewId=" + getPlanningsViewId()
					+ ", categoryId=" + getCategoryId()
					+ ", chatroomViewId=" + getChatroomViewId()
					+ "}";
		}
	}
}
