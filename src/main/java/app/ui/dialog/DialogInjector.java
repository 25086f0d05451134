/*
 * Assigns injected dependency objects straight into ThemedDialogFragment's public fields, using
 * one static setter per field.
 */
package app.ui.dialog;

import common.app.modules.core.AppConfig2;
import common.app.modules.core.navigation.CoreDependencies;

public final class DialogInjector {

    public static final void injectFeatureDependencies(ThemedDialogFragment themedDialogFragment, AppConfig2 appConfig2) {
        themedDialogFragment.featureDependencies = appConfig2;
    }

    public static final void injectCoreDependencies(ThemedDialogFragment themedDialogFragment, CoreDependencies coreDependencies) {
      themedDialogFragment.coreDependencies = coreDependencies;
    }

}
