/*
 * Hosts the program filter screen as a navigation graph inside a toolbar activity backed by
 * DefaultViewModel. A caller builds the launch Intent through Companion.createIntent, which packs
 * viewId, eventId, label and color into ProgramFilterFragmentArgs extras. onCreate unpacks them,
 * tints the screen with the color and sets up the nav host. getNavArguments rebuilds the same
 * argument bundle from the stored args for the graph.
 */
package com.dravono.apps.android.ui.program.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.dravono.apps.core.ui.base.BaseToolbarActivity;
import com.dravono.apps.core.ui.base.DefaultViewModel;
import com.dravono.apps.core.ui.base.ViewState;

import java.util.HashMap;
import java.util.Objects;

public final class ProgramListActivity extends BaseToolbarActivity<ViewState, DefaultViewModel> {

   public static final ProgramListActivity.Companion companion = new ProgramListActivity.Companion();
   private ProgramFilterFragmentArgs args;
   /**
    * Lazily created map from view id to found view, filled by findCachedView.
    */
   private HashMap viewCache13;
   private final int layoutResId;

   public ProgramListActivity() {
      // The navigation graph id comes from an XML resource and is handed out by getNavGraphId.
      this.layoutResId = com.dravono.apps.android.sparkchange.R.xml.nav_program;
   }

   @Override
   public View findCachedView(int id) {
      if (this.viewCache13 == null) {
         this.viewCache13 = new HashMap<>();
      }

      View view = (View) this.viewCache13.get(id);
      // A null lookup is stored too, but because get then returns null again, the view is searched
      // for on each call until it exists.
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache13.put(id, view);
      }

      return view;
   }

   @Override
   protected int getNavGraphId() {
      return this.layoutResId;
   }

   @Override
   protected Bundle getNavArguments() {
      // args is assigned in onCreate, so calling this earlier fails with a NullPointerException.
      String viewId = this.args.getViewId();
      String eventId = this.args.getEventId();
      String label = this.args.getLabel();
      int color = this.args.getColor();
      Bundle bundle = new ProgramFilterFragmentArgs.Builder(viewId, eventId, label, color).build().toBundle();
      return bundle;
   }

   @Override
   public DefaultViewModel createViewModel() {
      ViewModel viewModel = ViewModelProviders.of(this, this.getViewModelFactory()).get(DefaultViewModel.class);
      return (DefaultViewModel) viewModel;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = this.getIntent();
      // A missing intent or missing extras fail fast here rather than later inside fromBundle.
      Objects.requireNonNull(intent);
      Bundle extras = intent.getExtras();
      Objects.requireNonNull(extras);
      ProgramFilterFragmentArgs fragmentArgs = ProgramFilterFragmentArgs.fromBundle(extras);
      this.args = fragmentArgs;
      // Args are stored before setupNavHost runs, so anything that calls getNavArguments during
      // setup already sees them.
      this.applyColor(fragmentArgs.getColor());
      this.setupNavHost();
   }

   @Override
   public void render(ViewState state) {
   }

   public static final class Companion {
      private Companion() {
      }

      public final Intent createIntent(Context context, String viewId, String eventId, String label, int color) {
         // Uses the same Builder and bundle format that onCreate reads back with fromBundle, so
         // the two must stay in step.
         Bundle bundle = new ProgramFilterFragmentArgs.Builder(viewId, eventId, label, color).build().toBundle();
         Intent intent = new Intent(context, ProgramListActivity.class);
         intent.putExtras(bundle);
         return intent;
      }
   }
}
