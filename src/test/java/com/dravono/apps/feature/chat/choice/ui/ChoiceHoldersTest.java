/*
 * Binds each poll view holder to the same three unchecked options and checks what it passes to its
 * answer callback. Each holder is created through its Factory with answers::add, so every answer
 * lands in the answers list. That list is compared with an expected model carrying per-option
 * checked flags, which relies on the model types' equality. The parent view is themed with
 * AppTheme so that the holder layouts inflate with the app's theme.
 */
package com.dravono.apps.feature.chat.choice.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import app.coloring.AppColoring;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.feature.chat.choice.model.CheckboxChoiceModel;
import com.dravono.apps.feature.chat.choice.model.ChoiceOption;
import com.dravono.apps.feature.chat.choice.model.RadioChoiceModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Answering a poll: a multiple-choice poll is sent with the options checked once one is, a
 * single-choice poll with the option tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceHoldersTest {

    /**
     * JUnit creates a fresh instance for each test method, so each test starts with an empty
     * answers list.
     */
    private final List<Object> answers = new ArrayList<>();
    private final FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    private final AppColoring coloring = new AppColoring(Color.BLUE, Color.RED, Color.BLACK);
    /**
     * All three options start unchecked, so any checked flag in an answer comes from the test's
     * own taps.
     */
    private final List<ChoiceOption> options = List.of(new ChoiceOption("Engines", false), new ChoiceOption("Looms", false),
            new ChoiceOption("Relays", false));

    @Test
    public void aMultipleChoicePollIsSentWithTheOptionsChecked() {
        CheckboxChoiceHolder holder = CheckboxChoiceHolder.Factory.create(parent, answers::add);
        holder.bind(new CheckboxChoiceModel(options), coloring);
        LinearLayout group = holder.itemView.findViewById(R.id.checkGroup);
        // One CheckBox is added per option.
        assertEquals(3, group.getChildCount());
        // While nothing is checked the submit button stays hidden.
        assertEquals(View.GONE, holder.getSubmitButton().getVisibility());

        ((CheckBox) group.getChildAt(0)).setChecked(true);
        ((CheckBox) group.getChildAt(2)).setChecked(true);
        // Checking options reveals the button, and nothing is sent until it is clicked.
        assertEquals(View.VISIBLE, holder.getSubmitButton().getVisibility());
        holder.getSubmitButton().performClick();

        // The checked flags follow the CheckBox positions: the first and third options (0 and 2)
        // become true.
        assertEquals(List.of(new CheckboxChoiceModel(List.of(new ChoiceOption("Engines", true), new ChoiceOption("Looms", false),
                new ChoiceOption("Relays", true)))), answers);
    }

    @Test
    public void aSingleChoicePollIsSentWithTheOptionTapped() {
        RadioChoiceHolder holder = RadioChoiceHolder.Factory.create(parent, answers::add);
        holder.bind(new RadioChoiceModel(options), coloring);
        RadioGroup group = holder.itemView.findViewById(R.id.radioGroup);
        assertEquals(3, group.getChildCount());

        ((RadioButton) group.getChildAt(1)).performClick();

        // Only the tapped second option is true in the answer.
        assertEquals(List.of(new RadioChoiceModel(List.of(new ChoiceOption("Engines", false), new ChoiceOption("Looms", true),
                new ChoiceOption("Relays", false)))), answers);
    }
}
