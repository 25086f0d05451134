/*
 * Navigation directions for the Me screen: static factories return NavDirections objects that pair
 * a destination action id with the arguments the navigation library reads as a Bundle.
 * Argument-free actions use ActionOnlyNavDirections. The two actions that carry arguments keep
 * them in a private map keyed by argument name, expose them through typed getters, and build a
 * fresh Bundle on each getArguments call. Their equals and hashCode cover every argument value
 * plus the action id, so two directions built from equal arguments match and hash alike.
 */
package com.dravono.apps.android.ui.me;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.person.mask.ProfileMask;

import java.io.Serializable;
import java.util.HashMap;

public class MeFragmentDirections {
    /**
     * Both profiles are required: the constructor throws IllegalArgumentException if either is
     * null.
     */
    public static ActionMaskedProfile actionToMaskedProfile(ProfileMask userProfile, ProfileMask eventProfile) {
        return new ActionMaskedProfile(userProfile, eventProfile);
    }

    public static NavDirections actionSwapcode() {
        return new ActionOnlyNavDirections(R.id.actionSwapcode);
    }

    public static NavDirections actionContacts() {
        return new ActionOnlyNavDirections(R.id.actionContacts);
    }

    public static NavDirections actionSettings() {
        return new ActionOnlyNavDirections(R.id.actionSettings);
    }

    /**
     * Unlike actionToMaskedProfile, a null url or title is accepted and stored as is.
     */
    public static ExternalUrl externalUrl(String url, String title) {
        return new ExternalUrl(url, title);
    }

    public static class ActionMaskedProfile implements NavDirections {
        /**
         * Raw map from argument name to value; the getters cast on read, so each key must hold the
         * type its getter expects.
         */
        private final HashMap arguments;

        @SuppressWarnings("unchecked")
        private ActionMaskedProfile(ProfileMask userProfile, ProfileMask eventProfile) {
            this.arguments = new HashMap();
            // Checks run in argument order, so when both profiles are null the message names
            // userProfile.
            if (userProfile == null) {
                throw new IllegalArgumentException("Argument \"userProfile\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("userProfile", userProfile);
            if (eventProfile == null) {
                throw new IllegalArgumentException("Argument \"eventProfile\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("eventProfile", eventProfile);
        }

        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // The constructor always puts both keys, so for objects built here these containsKey
            // guards always pass.
            if (this.arguments.containsKey("userProfile")) {
                ProfileMask userProfile = (ProfileMask) this.arguments.get("userProfile");
                // The branch is chosen from the declared class ProfileMask, not the runtime
                // object. If ProfileMask is Parcelable, the value goes in through putParcelable,
                // and a null value also takes this path because casting null succeeds.
                if (Parcelable.class.isAssignableFrom(ProfileMask.class) || userProfile == null) {
                    result.putParcelable("userProfile", Parcelable.class.cast(userProfile));
                } else if (Serializable.class.isAssignableFrom(ProfileMask.class)) {
                    result.putSerializable("userProfile", Serializable.class.cast(userProfile));
                } else {
                    // With neither interface the Bundle cannot carry the value, so the failure
                    // shows when arguments are built at navigation time, not at construction.
                    throw new UnsupportedOperationException(ProfileMask.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // Same rule as for userProfile, under the key eventProfile.
            if (this.arguments.containsKey("eventProfile")) {
                ProfileMask eventProfile = (ProfileMask) this.arguments.get("eventProfile");
                if (Parcelable.class.isAssignableFrom(ProfileMask.class) || eventProfile == null) {
                    result.putParcelable("eventProfile", Parcelable.class.cast(eventProfile));
                } else if (Serializable.class.isAssignableFrom(ProfileMask.class)) {
                    result.putSerializable("eventProfile", Serializable.class.cast(eventProfile));
                } else {
                    throw new UnsupportedOperationException(ProfileMask.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return result;
        }

        @Override
        public int getActionId() {
            // Constant for this class; it also feeds equals and hashCode.
            return R.id.actionMaskedProfile;
        }

        public ProfileMask getEventProfile() {
            // Cast back from the raw map; never null for instances made by actionToMaskedProfile.
            return (ProfileMask) this.arguments.get("eventProfile");
        }

        public ProfileMask getUserProfile() {
            return (ProfileMask) this.arguments.get("userProfile");
        }

        @Override
        public boolean equals(Object object) {
            boolean equal = true;
            if (this == object) {
                return true;
            }
            boolean result = false;
            if (object != null) {
                // Exact class match, so an instance of another class, a subclass included, never
                // compares equal.
                if (ActionMaskedProfile.class == object.getClass()) {
                    ActionMaskedProfile that = (ActionMaskedProfile) object;
                    // Key presence is compared before values, so a map holding the key with a null
                    // value differs from one lacking the key.
                    if (this.arguments.containsKey("userProfile") != that.arguments.containsKey("userProfile")) {
                        return false;
                    }
                    // Null-safe comparison: two nulls count as equal, and any mismatch returns
                    // false at once.
                    if (getUserProfile() != null ? !getUserProfile().equals(that.getUserProfile()) : that.getUserProfile() != null) {
                        return false;
                    }
                    if (this.arguments.containsKey("eventProfile") != that.arguments.containsKey("eventProfile")) {
                        return false;
                    }
                    // The eventProfile outcome is kept in equal rather than returned, then
                    // combined with the action id check below.
                    if (getEventProfile() != null) {
                        equal = getEventProfile().equals(that.getEventProfile());
                    } else if (that.getEventProfile() != null) {
                        equal = false;
                    }
                    // getActionId returns a constant here, so once the classes match only the
                    // profile checks decide the result.
                    if (equal && getActionId() == that.getActionId()) {
                        result = true;
                    }
                    return result;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // 31-based hash over the same values equals compares (userProfile, eventProfile,
            // action id), so equal objects hash alike.
            result = 31 * result + (getUserProfile() != null ? getUserProfile().hashCode() : 0);
            result = 31 * result + (getEventProfile() != null ? getEventProfile().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            // Renders as ActionMaskedProfile(actionId=<id>){userProfile=<p>, eventProfile=<q>},
            // each profile through its own toString.
            stringBuilder.append("ActionMaskedProfile(actionId=");
            stringBuilder.append(getActionId());
            stringBuilder.append("){userProfile=");
            stringBuilder.append(getUserProfile());
            stringBuilder.append(", eventProfile=");
            stringBuilder.append(getEventProfile());
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }

    public static class ExternalUrl implements NavDirections {
        /**
         * Holds the url and title under keys url and title; both keys are always put, even when
         * the value is null.
         */
        private final HashMap arguments;

        @SuppressWarnings("unchecked")
        private ExternalUrl(String url, String title) {
            this.arguments = new HashMap();
            this.arguments.put("url", url);
            this.arguments.put("title", title);
        }

        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("url")) {
                // Values go in as Strings with no null check, so a null url or title is still
                // stored under its key.
                result.putString("url", (String) this.arguments.get("url"));
            }
            if (this.arguments.containsKey("title")) {
                result.putString("title", (String) this.arguments.get("title"));
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.externalUrl;
        }

        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        public String getUrl() {
            return (String) this.arguments.get("url");
        }

        @Override
        public boolean equals(Object object) {
            boolean equal = true;
            if (this == object) {
                return true;
            }
            boolean result = false;
            if (object != null) {
                if (ExternalUrl.class == object.getClass()) {
                    ExternalUrl that = (ExternalUrl) object;
                    if (this.arguments.containsKey("url") != that.arguments.containsKey("url")) {
                        return false;
                    }
                    // Null-safe url comparison: two null urls count as equal.
                    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
                        return false;
                    }
                    if (this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                        return false;
                    }
                    // Title result is kept in equal and checked together with the action id below,
                    // with two nulls counting as equal.
                    if (getTitle() != null) {
                        equal = getTitle().equals(that.getTitle());
                    } else if (that.getTitle() != null) {
                        equal = false;
                    }
                    if (equal && getActionId() == that.getActionId()) {
                        result = true;
                    }
                    return result;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Worked example: a null url and a null title give ((1*31+0)*31+0)*31 + actionId,
            // which is 29791 plus the action id.
            result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            // Renders as ExternalUrl(actionId=<id>){url=<url>, title=<title>}, with a null value
            // appended as the text null.
            stringBuilder.append("ExternalUrl(actionId=");
            stringBuilder.append(getActionId());
            stringBuilder.append("){url=");
            stringBuilder.append(getUrl());
            stringBuilder.append(", title=");
            stringBuilder.append(getTitle());
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }
}
