/*
 * Builds an onboarding card holding one text input, with an optional label, title, helper text,
 * action button and a picto that can switch how the input is shown. The four-argument constructor
 * stores the two picto text resources before initViews runs, because initViews reads them to
 * decide whether the picto starts visible. A caller then configures the card through setupBasic,
 * setupWithSecondary or setupFull, and may install an input transformation and a picto listener.
 * toggleDisplayMode then swaps between the primary picto text with that transformation and the
 * secondary text with none.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravono.apps.legacy.phone.OnboardingActivity;
import com.dravono.apps.legacy.phone.SignupOnboardingActivity;
import app.legacy.ui.core.LayoutIds;
import app.legacy.ui.core.ViewIds;
import app.util.AppUtils;

public class InputFieldView extends OnboardingCardView {

    private InputRoundedCornerView inputField;
    private TextView labelView;
    private TextView helperView;
    private TextView titleView;
    private TextView pictoView;

    private ButtonLabelView actionButton;

    /**
     * False while the primary picto text and the stored transformation are in effect; each
     * toggleDisplayMode call flips it.
     */
    private boolean toggled;

    /**
     * String resource IDs for the picto text; zero means unset, as the two-argument constructor
     * leaves them.
     */
    private int primaryTextRes;
    private int secondaryTextRes;
    /**
     * Kept so toggleDisplayMode can restore it after showing the raw input.
     */
    private TransformationMethod inputTransformation;

    public InputFieldView(SignupOnboardingActivity context, OnboardingActivity.PageListener listener) {
        super(context, listener);
        initViews(context);
    }

    public InputFieldView(SignupOnboardingActivity context, OnboardingActivity.PageListener listener, int primaryTextRes, int secondaryTextRes) {
        super(context, listener);
        this.primaryTextRes = primaryTextRes;
        this.secondaryTextRes = secondaryTextRes;
        initViews(context);
    }

    private void initViews(Context context) {
        FrameLayout.inflate(context, LayoutIds.view_input_field,this);

        inputField = (InputRoundedCornerView) findViewById(ViewIds.input);

        labelView = (TextView) findViewById(ViewIds.label);
        labelView.setTypeface(getTypeface(""));

        titleView = (TextView) findViewById(ViewIds.title);
        titleView.setTypeface(getTypeface("defaultSemiBold"));

        helperView = (TextView) findViewById(ViewIds.helper);
        helperView.setTypeface(getTypeface("defaultSemiBold"));

        Typeface typeface;
        // The picto is only styled, filled and shown when both text resources are non-zero.
        if(primaryTextRes != 0 && secondaryTextRes != 0) {
            typeface = getTypeface("defaultSwap");
            pictoView = (TextView) findViewById(ViewIds.picto);
            pictoView.setTypeface(typeface);
            pictoView.setText(primaryTextRes);
            pictoView.setVisibility(View.VISIBLE);
        } else {
            // Still looked up so that applyText and setPictoListener have a view to act on even
            // when the picto stays hidden.
            pictoView = (TextView) findViewById(ViewIds.picto);
        }

        actionButton = (ButtonLabelView) findViewById(ViewIds.action_button);
        actionButton.setPictoSize(20);
        actionButton.setButtonElevation(AppUtils.dpToPx(3.0F));
    }

    private void applyText(int textRes, TransformationMethod transformationMethod) {
        // A zero resource leaves the picto text unchanged, while the transformation below is still
        // applied.
        if(textRes != 0) {
            pictoView.setText(textRes);
        }
        inputField.setTransformationMethod(transformationMethod);
        inputField.setSelection(inputField.getLength());
    }

    public String getInputValue() {
        return inputField.getText().toString();
    }

    @Override
    public void load() {
    }

    public void addTextWatcher(TextWatcher watcher) {
        inputField.addTextWatcher(watcher);
    }

    public void setupBasic(String label, int hintRes, int inputType, OnClickListener actionButtonListener) {
        setupFull(label, hintRes, inputType, actionButtonListener, null, 0, 0);
    }

    public void setupWithSecondary(String label, int hintRes, int inputType, OnClickListener actionButtonListener, String secondary) {
        setupFull(label, hintRes, inputType, actionButtonListener, secondary, 0, 0);
    }

    /**
     * Shows each optional part only when its argument is given: a non-null label, a non-zero
     * titleRes, a non-null listener or non-null secondary text. Nothing here hides a part, so a
     * repeated call can only add parts, while the hint and input type are always applied. For
     * example, setupBasic passes null secondary text and a zero title, leaving the helper and
     * title untouched.
     */
    public void setupFull(String label, int hintRes, int inputType, OnClickListener actionButtonListener, String secondary, int placeholderRes, int titleRes) {
        if(label != null) {
            labelView.setText(label);
            labelView.setVisibility(View.VISIBLE);
        }

        inputField.setHint(hintRes);
        inputField.setInputType(inputType);

        if(titleRes != 0) {
            titleView.setText(titleRes);
            titleView.setVisibility(View.VISIBLE);
        }

        if(actionButtonListener != null) {
            actionButton.setOnClickListener(actionButtonListener);
            actionButton.setVisibility(View.VISIBLE);
        }
        if(secondary != null) {
            helperView.setText(secondary);
            helperView.setVisibility(View.VISIBLE);
        }

    }

    public void toggleDisplayMode() {
        int textRes;
        TransformationMethod transformationMethod;
        toggled = !toggled;
        // Starting from false, the first call shows the secondary text and clears the
        // transformation, and the next call restores the primary text and inputTransformation.
        if(toggled) {
            textRes = secondaryTextRes;
            transformationMethod = null;
        } else {
            textRes = primaryTextRes;
            transformationMethod = inputTransformation;
        }
        applyText(textRes, transformationMethod);
    }

    public void setInputTransformation(TransformationMethod transformation) {
        inputTransformation = transformation;
        inputField.setTransformationMethod(transformation);
    }

    public void setInputValue(String value) {
        inputField.setText(value);
        // Places the cursor after the newly set text.
        inputField.setSelection(inputField.getLength());
    }

    public void setPictoListener(OnClickListener listener) {
        pictoView.setOnClickListener(listener);
    }
}
