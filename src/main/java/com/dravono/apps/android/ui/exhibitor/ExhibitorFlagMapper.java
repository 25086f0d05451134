/*
 * Replaces the favorite flag on one captured exhibitor item with a boolean, such as the result of
 * a favorite toggle. withFavorite rebuilds the item through copy with every other field passed
 * through, and apply runs it on the stored item.
 */
package com.dravono.apps.android.ui.exhibitor;

import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;

import io.reactivex.rxjava3.functions.Function;

final class ExhibitorFlagMapper<T, R> implements Function<Boolean, ExhibitorItem> {
    @Override
    public final ExhibitorItem apply(Boolean it) {

        // Every field but the eighth, the favorite flag, is kept; the flag is taken from the result.
        return withFavorite(this.exhibitor, it);
    }

    static ExhibitorItem withFavorite(ExhibitorItem exhibitor, boolean favorite) {
        return exhibitor.copy(exhibitor.getId(), exhibitor.getEventId(), exhibitor.getName(), exhibitor.getDescription(),
                exhibitor.getBooth(), exhibitor.getFocusAreas(), exhibitor.getLogoUrl(), favorite, exhibitor.getHeaderGroupName());
    }

    ExhibitorFlagMapper(ExhibitorItem exhibitor) {
        this.exhibitor = exhibitor;
    }

    /**
     * Set once in the constructor, and each apply call copies from this same item. So only the
     * latest flag matters, and several emissions never build on one another.
     */
    final ExhibitorItem exhibitor;
}
