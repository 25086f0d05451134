/*
 * Empty interface whose implementations Navigator.registerListener accepts; it declares no
 * methods.
 */
package com.dravono.apps.core.ui.utils.navigation;

public interface NavigationListener {
}
