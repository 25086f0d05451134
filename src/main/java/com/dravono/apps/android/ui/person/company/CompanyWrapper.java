/*
 * Wraps a UI Company so it can appear as a row in the company list, taking its id, equality and
 * hash from the wrapped company.
 */
package com.dravono.apps.android.ui.person.company;

import kotlin.jvm.internal.Intrinsics;

import com.dravono.apps.core.ui.base.Identifiable;
import com.dravono.apps.core.ui.model.Company;

public final class CompanyWrapper extends CompanyListItem implements Identifiable {
    private final Company wrapped;

    public CompanyWrapper(Company wrapped) {
        super(null);
        this.wrapped = wrapped;
    }

    public final Company getWrapped() {
        return wrapped;
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers are equal when their companies are equal by areEqual, which also treats two
        // nulls as equal.
        if (this != o) {
            if (o instanceof CompanyWrapper) {
                CompanyWrapper other = (CompanyWrapper) o;
                if (Intrinsics.areEqual(wrapped, other.wrapped)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String getId() {
        return wrapped.getId();
    }

    @Override
    public int hashCode() {
        Company company = this.wrapped;
        // A null company hashes to 0, which matches equals treating two null companies as equal.
        return company != null ? company.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CompanyWrapper(wrapped=" + wrapped + ")";
    }
}
