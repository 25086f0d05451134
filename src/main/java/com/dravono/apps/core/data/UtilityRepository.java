package com.dravono.apps.core.data;

/**
 * Device-side data of the app (offline scans, the app language).
 */
public final class UtilityRepository {
}
