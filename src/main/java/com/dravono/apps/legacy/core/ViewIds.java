/*
 * Each constant copies the R.id of exactly the same name, so legacy code reads ViewIds.photo
 * instead of R.id.photo. Renaming a view id means changing the R.id reference here, while the
 * constant's name may stay.
 */
package com.dravono.apps.legacy.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * View id resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class ViewIds {
    public static final int animation = R.id.animation;
    public static final int buttonLabel = R.id.buttonLabel;
    public static final int firstNameInput = R.id.firstNameInput;
    public static final int initials = R.id.initials;
    public static final int inputField = R.id.inputField;
    public static final int jobInput = R.id.jobInput;
    public static final int label = R.id.label;
    public static final int lastNameInput = R.id.lastNameInput;
    public static final int loadingBar = R.id.loadingBar;
    public static final int organizationInput = R.id.organizationInput;
    public static final int photo = R.id.photo;
    public static final int progress = R.id.progress;
    public static final int recyclerView = R.id.recyclerView;
    public static final int titleText = R.id.titleText;
}
