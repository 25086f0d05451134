/*
 * Each constant copies one R.string id under the resource's name with its profile_ prefix dropped,
 * so legacy callers write StringIds.email where the resource is profile_email. The class holds
 * only these fields and has no methods.
 */
package com.dravono.apps.legacy.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * String resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class StringIds {
    public static final int address = R.string.profile_address;
    public static final int biography = R.string.profile_biography;
    public static final int contactTitle = R.string.profile_contactTitle;
    public static final int email = R.string.profile_email;
    public static final int facebook = R.string.profile_facebook;
    public static final int firstName = R.string.profile_firstName;
    /**
     * The lower-case n in firstnameError, unlike firstName, keeps the resource name's own casing;
     * lastnameError below follows the same pattern.
     */
    public static final int firstnameError = R.string.profile_firstnameError;
    public static final int job = R.string.profile_job;
    public static final int landlinePhone = R.string.profile_landlinePhone;
    public static final int lastName = R.string.profile_lastName;
    public static final int lastnameError = R.string.profile_lastnameError;
    public static final int linkedin = R.string.profile_linkedin;
    public static final int mobilePhone = R.string.profile_mobilePhone;
    public static final int organization = R.string.profile_organization;
    public static final int secondaryJob = R.string.profile_secondaryJob;
    public static final int skills = R.string.profile_skills;
    public static final int title = R.string.profile_title;
    public static final int twitter = R.string.profile_twitter;
    public static final int website = R.string.profile_website;
}
