/*
 * Hosts the offline-scans navigation graph inside a toolbar activity. The companion builds the
 * launch intent with the scans wrapped in a ScansFragmentFactory plus a start position, and
 * onCreate passes those same extras to the nav host as its arguments. The view model is a
 * DefaultViewModel, and render ignores every state.
 */
package com.dravono.apps.feature.scan.offline.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.dravono.apps.core.data.db.room.entity.ScanEntity
import com.dravono.apps.core.ui.base.BaseToolbarActivity
import com.dravono.apps.core.ui.base.DefaultViewModel
import com.dravono.apps.core.ui.base.ViewState
import scan.resources.R

class OfflineScansActivity : BaseToolbarActivity<ViewState, DefaultViewModel>() {
    override fun getNavGraphId(): Int = R.xml.nav_offline_scans

    companion object {
        fun newIntentFromList(context: Context, scans: List<ScanEntity>, startPosition: Int) =
            newIntent(context, *scans.toTypedArray(), startPosition = startPosition)

        fun newIntent(context: Context, vararg scans: ScanEntity, startPosition: Int = 0): Intent {
            val intent = Intent(context, OfflineScansActivity::class.java)
            // The keys "factory" and "startPosition" become the nav arguments through
            // getNavArguments.
            intent.putExtras(
                bundleOf("factory" to ScansFragmentFactory(scans.toList()), "startPosition" to startPosition)
            )
            return intent
        }
    }

    override fun createViewModel(): DefaultViewModel {
        return ViewModelProviders.of(this, viewModelFactory)[DefaultViewModel::class.java]
    }


    override fun render(state: ViewState) {
        // no-op
    }

    /**
     * Throws if the activity is launched without extras, which newIntent always supplies.
     */
    private val extras by lazy { intent.extras!! }

    override fun getNavArguments(): Bundle = extras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateTitle(getString(R.string.scan_connection_cell_title))
        // Runs after super.onCreate so the nav host can read its arguments from the intent.
        setupNavHost()
    }
}
