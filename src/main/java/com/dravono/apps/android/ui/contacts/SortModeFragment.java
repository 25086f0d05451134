/*
 * Shows a screen of four sort buttons, marks the active mode with a check icon and saves a new
 * mode when a button is tapped. A tap pops this screen off the navigation back stack and then
 * hands the mode to the injected communicator. onViewCreated and applyColoring throw if the
 * communicator was never set. Views are looked up by id once and cached until the view is
 * destroyed. A coloring change re-tints the whole view and redraws the check icon.
 */
package com.dravono.apps.android.ui.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import app.coloring.AppColoring;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.base.ColoredFragment;
import com.dravono.apps.core.ui.base.ToolbarProvider;
import com.dravono.apps.core.ui.utils.ColoringUtils;
import com.dravono.apps.core.ui.utils.ViewUtils;

import java.util.HashMap;

public final class SortModeFragment extends ColoredFragment implements ToolbarProvider {
   /**
    * Set from outside through SortModeFragmentInjector; it must be in place before onViewCreated
    * or applyColoring runs, or those methods throw.
    */
   public SortModeController communicator;
   /**
    * Maps view id to found view; created on first lookup and cleared in onDestroyView.
    */
   private HashMap viewCache;

   /**
    * Static entry point the click listeners use to reach the private selection logic.
    */
   public static final void onSortModeSelected(SortModeFragment fragment, SortMode sortMode) {
      fragment.selectSortMode(sortMode);
   }

   private final void selectSortMode(SortMode sortMode) {
      // Leaves this screen first, then stores the mode through the controller.
      androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack();
      SortModeController controller = this.communicator;
      if (controller != null) {
         controller.setSortMode(sortMode);
      } else {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("communicator");
      }
   }

   // Marks the button of the active sort mode with a tinted check icon.
   private final void updateSortButtons(SortMode sortMode) {
      // The icon takes the secondary color of the coloring that is active right now.
      int color = this.getColoringManager().getCurrentColoring().getSecondaryColor();
      Button button;
      String buttonName;
      switch(sortMode) {
      case NAME:
         button = (Button)this.getViewById(ResourceIds.nameButton);
         buttonName = "nameButton";
         break;
      case LAST_NAME:
         button = (Button)this.getViewById(ResourceIds.lastNameButton);
         buttonName = "lastNameButton";
         break;
      case COMPANY:
         button = (Button)this.getViewById(ResourceIds.companyButton);
         buttonName = "companyButton";
         break;
      case DATE:
         button = (Button)this.getViewById(ResourceIds.dateButton);
         buttonName = "dateButton";
         break;
      default:
         return;
      }

      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(button, buttonName);
      // Only the selected button receives the icon here; this method does not touch the other
      // buttons.
      ViewUtils.setDrawables(button, null, null, R.drawable.ic_check_small, null, color);
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   protected void applyColoring(AppColoring coloring) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coloring, "coloring");
      super.applyColoring(coloring);
      View view = this.getView();
      // When the root view is missing or is not a ViewGroup, the children are not recolored, but
      // the check icon below is still redrawn.
      if (!(view instanceof ViewGroup)) {
         view = null;
      }

      ViewGroup group = (ViewGroup)view;
      if (group != null) {
         ColoringUtils.applyColoring(group, coloring);
      }

      SortModeController controller = this.communicator;
      if (controller != null) {
         // Reads the mode again from preferences so the check icon is redrawn in the new color.
         this.updateSortButtons(controller.loadSortMode());
      } else {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("communicator");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(R.layout.fragment_sort_mode, container, false);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…t_mode, container, false)");
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The cached views belong to the view that was just destroyed, so the cache is emptied and
      // the next view does not get them.
      this.clearViewCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      SortModeController controller = this.communicator;
      if (controller != null) {
         // Marks the current mode first; then each button's listener passes its own fixed mode to
         // onSortModeSelected.
         this.updateSortButtons(controller.loadSortMode());
         ((Button)this.getViewById(ResourceIds.nameButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               SortModeFragment.onSortModeSelected(SortModeFragment.this, SortMode.NAME);
            }
         });
         ((Button)this.getViewById(ResourceIds.lastNameButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               SortModeFragment.onSortModeSelected(SortModeFragment.this, SortMode.LAST_NAME);
            }
         });
         ((Button)this.getViewById(ResourceIds.companyButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               SortModeFragment.onSortModeSelected(SortModeFragment.this, SortMode.COMPANY);
            }
         });
         ((Button)this.getViewById(ResourceIds.dateButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               SortModeFragment.onSortModeSelected(SortModeFragment.this, SortMode.DATE);
            }
         });
      } else {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("communicator");
      }
   }

   @Override
   public Toolbar getFragmentToolbar() {
      Toolbar toolbar;
      View view;
      found: {
         toolbar = null;
         view = this.getView();
         if (view != null) {
            // Returns the toolbar only when the view exists and contains toolbarView; otherwise
            // the result is null.
            toolbar = (Toolbar)view.findViewById(R.id.toolbarView);
            if (toolbar != null) {
               break found;
            }
         }

         toolbar = null;
      }

      return toolbar;
   }

   public View getViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      HashMap cache = this.viewCache;
      // A cache hit skips findViewById, a miss searches the root and stores what it finds, and
      // before the view exists the method returns null without caching anything.
      View view = (View)cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         cache.put(id, view);
      }

      return view;
   }
}
