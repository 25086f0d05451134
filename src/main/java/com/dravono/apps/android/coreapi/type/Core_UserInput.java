/*
 * Serializes a partial profile update from twenty optional fields held in one array, whose indexes
 * line up with a parallel array of key names. The mask constructor first fills the array through
 * the main constructor, then clears masked slots. marshaller hands both arrays to write, which
 * emits each defined field with a writer call chosen by the value's runtime type, in NAMES order.
 */
package com.dravono.apps.android.coreapi.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Changes to the signed-in user's profile (Core_updateSelfUser): only the fields given are sent.
 */
public final class Core_UserInput implements InputType {
    /**
     * Index i here names fields[i], so reordering either this array or the constructor's array
     * shifts every key; swapping the first two would send the first name as "lastName".
     */
    private static final String[] NAMES = {"firstName", "lastName", "jobTitle", "organization", "biography", "photoUrl",
            "websiteUrl", "email", "mobilePhone", "landlinePhone", "address", "socialNetworks", "companyId", "labels",
            "customFields", "timezone", "preferences", "language", "password", "onboardingDone"};
    /**
     * The reference is final but the elements are not; only the mask constructor overwrites them.
     */
    private final Input<?>[] fields;

    public Core_UserInput(Input<String> firstName, Input<String> lastName, Input<String> jobTitle, Input<String> organization,
                          Input<String> biography, Input<String> photoUrl, Input<String> websiteUrl, Input<String> email,
                          Input<String> mobilePhone, Input<String> landlinePhone, Input<String> address,
                          Input<String> socialNetworks, Input<String> companyId, Input<String> labels,
                          Input<String> customFields, Input<String> timezone, Input<Core_UserPreferencesInput> preferences,
                          Input<Core_LanguageEnum> language, Input<String> password, Input<Boolean> onboardingDone) {
        // A null argument is stored as null and later skipped by write, so it acts like an absent
        // field.
        this.fields = new Input<?>[]{firstName, lastName, jobTitle, organization, biography, photoUrl, websiteUrl, email,
                mobilePhone, landlinePhone, address, socialNetworks, companyId, labels, customFields, timezone, preferences,
                language, password, onboardingDone};
    }

    /**
     * Kotlin default-argument bridge: each set bit of the mask leaves its field out (absent).
     */
    public Core_UserInput(Input firstName, Input lastName, Input jobTitle, Input organization, Input biography, Input photoUrl,
                          Input websiteUrl, Input email, Input mobilePhone, Input landlinePhone, Input address,
                          Input socialNetworks, Input companyId, Input labels, Input customFields, Input timezone,
                          Input preferences, Input language, Input password, Input onboardingDone, int mask,
                          DefaultConstructorMarker marker) {
        this(firstName, lastName, jobTitle, organization, biography, photoUrl, websiteUrl, email, mobilePhone, landlinePhone,
                address, socialNetworks, companyId, labels, customFields, timezone, preferences, language, password,
                onboardingDone);
        // Only bits 0 to 19 are checked, so higher mask bits have no effect. For example, mask 5
        // (binary 101) clears firstName and jobTitle whatever was passed.
        for (int i = 0; i < fields.length; i++) {
            if ((mask & (1 << i)) != 0) {
                fields[i] = Input.absent();
            }
        }
    }

    @Override
    public InputFieldMarshaller marshaller() {
        return writer -> write(writer, NAMES, fields);
    }

    /**
     * Writes the defined fields: strings, booleans, enums by their raw value, input objects nested.
     */
    static void write(InputFieldWriter writer, String[] names, Input<?>[] fields) throws IOException {
        // names must have at least fields.length entries, since names[i] is read for every written
        // field.
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] == null || !fields[i].defined) {
                continue;
            }
            Object value = fields[i].value;
            if (value instanceof Boolean) {
                writer.writeBoolean(names[i], (Boolean) value);
            } else if (value instanceof Core_LanguageEnum) {
                // Sends the raw value, so FR_CA goes out as "fr_CA", not as the constant name.
                writer.writeString(names[i], ((Core_LanguageEnum) value).getRawValue());
            } else if (value instanceof InputType) {
                writer.writeObject(names[i], ((InputType) value).marshaller());
            } else {
                // A defined Input with a null value fails every instanceof test and reaches this
                // branch, where null is cast to String and passed to writeString. A value of any
                // other non-String type would throw ClassCastException here.
                writer.writeString(names[i], (String) value);
            }
        }
    }
}
