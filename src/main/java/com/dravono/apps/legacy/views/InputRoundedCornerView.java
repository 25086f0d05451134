/*
 * Text input with a label shown above it, built from an inflated layout that holds an
 * AutoCompleteTextView and a TextView. Setting a hint also sets the label text and registers a
 * watcher that shows the label only while the trimmed input is non-empty. The other methods
 * forward to the inner field, and setAdapter also opens or closes the suggestion drop-down
 * depending on whether the adapter has entries.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravono.apps.core.ui.utils.navigation.Navigator;
import com.dravono.apps.legacy.core.DrawableIds;
import com.dravono.apps.legacy.core.LayoutIds;
import com.dravono.apps.legacy.core.ViewIds;

/**
 * Edit text with a persistent label over the input field
 */
public class InputRoundedCornerView extends TypefaceRelativeLayout {

	private AutoCompleteTextView inputField;
	private TextView labelView;

	public InputRoundedCornerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, LayoutIds.input_rounded_corner, this);

		labelView = findViewById(ViewIds.label);
		labelView.setTypeface(getTypeface("defaultLight"));
		labelView.setTextColor(Color.LTGRAY);

		inputField = findViewById(ViewIds.inputField);
		inputField.setHintTextColor(Color.LTGRAY);
		inputField.setTypeface(getTypeface(""));
		inputField.setBackground(ContextCompat.getDrawable(context, DrawableIds.input_background));
	}

	private void updateDropDown(ArrayAdapter adapter) {
		// An adapter with entries opens the drop-down at once, and an empty one closes it.
		if (adapter.getCount() > 0)
			inputField.showDropDown();
		else
			inputField.dismissDropDown();
	}

	@Override
	public Typeface getTypeface(String typeFaceName) {
		return ((Navigator) getContext().getApplicationContext()).loadTypeface(typeFaceName);
	}

	public void addTextWatcher(TextWatcher textWatcher) {
		inputField.addTextChangedListener(textWatcher);
	}

	public int getLength() {
		return inputField.length();
	}

	public Adapter getAdapter() {
		return inputField.getAdapter();
	}

	public String getText() {

		// Leading and trailing whitespace is removed, so "  Ann " returns "Ann", while getLength
		// still counts the untrimmed field.
		return inputField.getText().toString().trim();
	}

	public void setAdapter(ArrayAdapter adapter) {
		inputField.setAdapter(adapter);

		// A null adapter is set on the field without touching the drop-down.
		if (adapter != null)
			updateDropDown(adapter);
	}

	public void setHint(int resId) {
		String hint = getContext().getString(resId);

		inputField.setHint(hint);
		setLabel(hint);
	}

	public void setHint(String hint) {
		inputField.setHint(hint);
		setLabel(hint);
	}

	public void setInputType(int type) {
		inputField.setInputType(type);
	}

	public void setLabel(String labelText) {
		labelView.setText(labelText);

		// Each call adds another watcher and none are removed, so calling setLabel or setHint
		// several times stacks watchers that all set the same visibility.
		addTextWatcher(new TextWatcher() {
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			public void afterTextChanged(Editable editable) {
				// GONE rather than INVISIBLE lets the label take no space when the field is empty
				// or holds only spaces.
				labelView.setVisibility(editable.toString().trim().length() > 0 ? VISIBLE : GONE);
			}
		});
	}

	public void setSelection(int value) {
		inputField.setSelection(value);
	}

	public void setText(String text) {
		inputField.setText(text);
	}

	public void setTransformationMethod(TransformationMethod method) {
		inputField.setTransformationMethod(method);
	}
}
