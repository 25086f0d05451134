/*
 * Holds the list screen's navigation arguments: a single required EventGroupType under the key
 * "type". fromBundle reads and checks it from a Bundle, Builder makes one from a value, and
 * toBundle writes it back. equals and hashCode depend on the type alone, so two instances with the
 * same type compare equal.
 */
package com.dravono.apps.android.ui.home.list;

import android.os.Bundle;
import android.os.Parcelable;

import com.dravono.apps.android.ui.home.general.model.EventGroupType;

import java.io.Serializable;
import java.util.HashMap;

public class EventListFragmentArgs {
	@SuppressWarnings("UseSparseArrays")
	private final HashMap arguments = new HashMap<>();

	private EventListFragmentArgs() {
	}

	@SuppressWarnings("unchecked")
	private EventListFragmentArgs(@SuppressWarnings("UseSparseArrays") HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	@SuppressWarnings("unchecked")
	public static EventListFragmentArgs fromBundle(Bundle bundle) {
		EventListFragmentArgs __result = new EventListFragmentArgs();
		// The class loader lets the bundle unmarshal the EventGroupType value.
		bundle.setClassLoader(EventListFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("type")) {
			// Fails with UnsupportedOperationException when EventGroupType is neither Parcelable
			// nor Serializable. A missing key or a null value fails with IllegalArgumentException
			// instead.
			if (Parcelable.class.isAssignableFrom(EventGroupType.class) || Serializable.class.isAssignableFrom(EventGroupType.class)) {
				EventGroupType type = (EventGroupType) bundle.get("type");
				if (type == null) {
					throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
				}
				__result.arguments.put("type", type);
			} else {
				throw new UnsupportedOperationException(EventGroupType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		} else {
			throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	public EventGroupType getType() {
		return (EventGroupType) arguments.get("type");
	}

	@SuppressWarnings("unchecked")
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		if (arguments.containsKey("type")) {
			EventGroupType type = (EventGroupType) arguments.get("type");
			// Parcelable is preferred over Serializable when the type is both. With no "type" key,
			// the bundle comes back empty.
			if (Parcelable.class.isAssignableFrom(EventGroupType.class) || type == null) {
				__result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
			} else if (Serializable.class.isAssignableFrom(EventGroupType.class)) {
				__result.putSerializable("type", Serializable.class.cast(type));
			} else {
				throw new UnsupportedOperationException(EventGroupType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		return __result;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		EventListFragmentArgs that = (EventListFragmentArgs) object;
		// Presence of the key is compared first, then the values, with null counting as equal to
		// null.
		if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
			return false;
		}
		if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// A null type gives 31 * 1 + 0 = 31.
		result = 31 * result + (getType() != null ? getType().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "EventListFragmentArgs{"
				+ "type=" + getType()
				+ "}";
	}

	public static class Builder {
		@SuppressWarnings("UseSparseArrays")
		private final HashMap arguments = new HashMap<>();

		/**
		 * Rejecting null here means build always yields args that hold a type.
		 */
		public Builder(EventGroupType type) {
			if (type == null) {
				throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("type", type);
		}

		@SuppressWarnings("unchecked")
		public EventListFragmentArgs build() {
			EventListFragmentArgs result = new EventListFragmentArgs(arguments);
			return result;
		}
	}
}
