/*
 * Shows one onboarding page. newInstance stores a page number in the arguments. onCreate turns
 * that number and the flow controller into a step through OnboardingStepBuilder. onViewCreated
 * binds the step's title, card list and buttons into the inflated layout. setFlowController must
 * be called before onCreate, because the step is built with whatever controller the field holds at
 * that moment.
 */
package onboarding;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legacy.common.ui.LayoutIds;
import app.legacy.common.ui.ViewIds;
import app.legacy.common.ui.adapters.PageAdapter;
import app.legacy.common.ui.base.BaseFragment;
import app.onboarding.steps.OnboardingStepBuilder;
import app.util.AppUtils;

import com.dravono.apps.legacy.phone.OnboardingActivity;
import com.dravono.apps.legacy.phone.SignupOnboardingActivity;
import com.dravono.apps.legacy.views.ClickButtonView;
import com.dravono.apps.legacy.views.OnboardingCardView;

import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class OnboardingFragment extends BaseFragment {


    /**
     * Stays null when the fragment has no arguments; bindViews then leaves the toolbar title, list
     * adapter and action button untouched.
     */
    private OnboardingStepBuilder.Step pageData;
    private OnboardingActivity.PageListener flowController;
    /**
     * Only bindActionButton changes this view, and only to make it visible.
     */
    private ClickButtonView actionButton;

    /**
     * Android recreates fragments through this no-argument constructor, so page data must travel
     * in the arguments bundle, not in constructor parameters.
     */
    public OnboardingFragment()
    {
    }

    private void bindViews(View view)
    {
        final FragmentActivity activity = getActivity();

        actionButton    =   (ClickButtonView) view.findViewById(ViewIds.action_button);

        final TextView titleTextView    =   (TextView) view.findViewById(ViewIds.title_text);
        titleTextView.setTypeface(getTypeface("defaultSemiBold"));

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(ViewIds.collapsing_toolbar);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        // Allows the title to wrap over up to three lines instead of being cut to one.
        collapsingToolbarLayout.setMaxLines(3);

        final Typeface titleFont = getTypeface("defaultSemiBold");
        collapsingToolbarLayout.setCollapsedTitleTypeface(titleFont);
        collapsingToolbarLayout.setExpandedTitleTypeface(titleFont);

        final Toolbar toolbar    =   (Toolbar) view.findViewById(ViewIds.toolbar);

        final RecyclerView recyclerView =   (RecyclerView) view.findViewById(ViewIds.recycler_view);
        // The list gets its layout manager here, but it has no adapter unless page data exists.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setClipToOutline(false);

        if(this.pageData!=null)
        {
            toolbar.setTitle(pageData.title);
            final PageAdapter pageAdapter   =   new PageAdapter(activity, pageData.views);
            recyclerView.setAdapter(pageAdapter);

            // This runs only inside the null check, because applyToolbarMargin reads
            // pageData.nextClickListener without its own check.
            applyToolbarMargin(toolbar, titleTextView);

            final List<OnboardingCardView> cardViewList   =   this.pageData.views;
            // Only the first card sets up the action button; an empty or null list leaves the
            // button alone.
            if(cardViewList!=null && cardViewList.size()> 0)
                bindActionButton(cardViewList.get(0));
        }
    }

    private void bindActionButton(OnboardingCardView cardView)
    {
        final int buttonColor       =   cardView.buttonColor;
        // All three values must be present; a button color of 0 counts as no button.
        if(buttonColor!=0 && cardView.title!=null && cardView.clickListener!=null)
        {
            actionButton.setSolidColor(buttonColor);
            actionButton.setLabelText(cardView.title);
            actionButton.setContainerListener(cardView.clickListener);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    private void applyToolbarMargin(Toolbar toolbar, TextView titleTextView)
    {
        final FrameLayout.LayoutParams toolbarLayoutParams    =  (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // With a next listener, the toolbar's end margin is 60dp and the title text view is shown
        // and clickable. Without one, the margin is 10dp.
        if(this.pageData.nextClickListener!=null)
        {
            toolbarLayoutParams.setMarginEnd(AppUtils.dpToPx(60.0F));
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setOnClickListener(pageData.nextClickListener);
        }
        else
            toolbarLayoutParams.setMarginEnd(AppUtils.dpToPx(10.0F));

        // Setting the params again makes the margin change take effect in layout.
        toolbar.setLayoutParams(toolbarLayoutParams);
    }

    public static OnboardingFragment newInstance(int pageNumber)
    {
        OnboardingFragment fragment=new OnboardingFragment();

        Bundle args=new Bundle();
        // The key must match the one onCreate reads; a missing key would give getInt's default of
        // 0.
        args.putInt("page_number", pageNumber);
        fragment.setArguments(args);

        return(fragment);
    }

    public void setFlowController(OnboardingActivity.PageListener flowController)
    {
        this.flowController   =   flowController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Bundle args   =   getArguments();
        if(args!=null)
        {
            // The hosting activity is cast to SignupOnboardingActivity, so any other host activity
            // throws ClassCastException here.
            final OnboardingStepBuilder.Step pageData   =   new OnboardingStepBuilder(((SignupOnboardingActivity)getActivity()) , flowController, args.getInt("page_number"))
                    .createStep();
            this.pageData   =   pageData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(LayoutIds.fragment_onboarding_page, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

}
