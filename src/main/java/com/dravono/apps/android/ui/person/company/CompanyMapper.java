/*
 * Converts a page of API companies into a page of list items, one per company, for the repository
 * stream in CompanyListPresenter.
 */
package com.dravono.apps.android.ui.person.company;

import com.dravono.apps.android.coreapi.fragment.Company;
import com.dravono.apps.core.data.model.PagedResult;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;

final class CompanyMapper<T, R> implements Function<PagedResult<Company>, PagedResult<CompanyListItem>> {
    final CompanyListPresenter presenter;

    CompanyMapper(CompanyListPresenter companyPresenter) {
        this.presenter = companyPresenter;
    }

    @Override
    public final PagedResult<CompanyListItem> apply(PagedResult<Company> pagedResult) {
        return pagedResult.map(new Function1<Company, CompanyListItem>() {
            @Override
            public CompanyListItem invoke(Company company) {
                // toCompany is private, so the conversion goes through the presenter's static
                // mapCompany bridge.
                com.dravono.apps.core.ui.model.Company converted = CompanyListPresenter.mapCompany(presenter, company);
                // Empty companies are left out of the list.
                CompanyWrapper companyWrapper = !converted.isEmpty() ? new CompanyWrapper(converted) : null;
                // CompanyWrapper extends CompanyListItem, so this test only separates a wrapper
                // from null, and an empty company therefore returns null.
                if (companyWrapper instanceof CompanyListItem) {
                    return companyWrapper;
                }
                return null;
            }
        });
    }
}
