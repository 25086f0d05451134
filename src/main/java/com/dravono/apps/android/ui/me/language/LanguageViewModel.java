/*
 * Backs the language settings screen. showLanguages sorts all supported languages by native name,
 * marks those that match the default locale, and splits them into an event-supported group and an
 * interface-only group, each under a header. It then publishes the result as a new
 * LanguageViewState. updateLanguage sends the chosen language to the user profile on the IO
 * scheduler; on completion it switches the app language and sets localeChanged, and on error it
 * rebuilds the list and shows a message. setActiveLanguage moves the active mark within a list
 * that was already built.
 */
package com.dravono.apps.android.ui.me.language;

import android.content.Context;

import com.dravono.apps.android.coreapi.type.Core_LanguageEnum;
import com.dravono.apps.android.coreapi.type.Core_UserInput;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.apollographql.apollo.api.Input;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import timber.log.Timber;

public final class LanguageViewModel extends BaseViewModel<LanguageViewState> {

    private final UserRepository userRepository;

    private final UtilityRepository utilityRepository;

    private final Context context;

    private List<LanguageItem> buildLanguageItems() {
        // get the native name of all supported languages
        // order it alphabetically (by their native name)
        // set active language

        // the current locale decides which language is active
        final Locale locale = Locale.getDefault();
        // Sorting comes before the items are built, so the result, and both groups later split
        // from it, stay in native-name order.
        final Iterable sortedLanguages = CollectionsKt.sortedWith(ArraysKt.asList(SupportedLanguage.values()), new LanguageNameComparator());
        final ArrayList<LanguageItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedLanguages, 10));
        for (SupportedLanguage next : (Iterable<SupportedLanguage>) sortedLanguages) {
            Intrinsics.checkNotNullExpressionValue(locale, "locale");
            boolean matchesLocale = next.matchesLocale(locale);
            arrayList.add(new LanguageItem(next, matchesLocale, false, 4, null));
        }
        return arrayList;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Keeps the current list on screen: mask 2 tells copyDefaults to keep languageList, while
     * isLoading and localeChanged are cleared and the mapped message is stored.
     */
    private final void onError(Throwable e2) {
        Timber.e(e2);
        BaseViewModel.setState$default(this, LanguageViewState.copyDefaults(getCurrentState(), false, null, false, getErrorMapper().getErrorMessage(e2), 2, null), null, 2, null);
    }

    /**
     * Example: sorted languages A, B, C with only B listed by the event give [event header, B,
     * interface-only header with tooltip, A, C]. If the event lists every language, only the event
     * header appears; if it lists none, only the interface-only header appears, with a null
     * tooltip.
     */
    public final void showLanguages() {
        // Entries are matched against each language enum's toString(), so they must use exactly
        // that spelling; an empty list puts every language in the interface-only group.
        final List<String> eventLanguages = getConfig().getEventLanguages();
        final ArrayList languages2 = new ArrayList();
        final List<LanguageItem> languageItems = buildLanguageItems();
        final ArrayList<LanguageItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(languageItems, 10));
        for (LanguageItem languageItem : languageItems) {
            // a language listed by the event is supported by the event
            arrayList.add(LanguageItem.copy$default(languageItem, null, false, eventLanguages.contains(languageItem.getLanguageEnum().toString()), 3, null));
        }
        // group the languages by whether the event supports them
        final Map<Boolean, List<LanguageItem>> groups = new LinkedHashMap<>();
        // The LinkedHashMap keeps items in arrival order, so each group stays alphabetical; the
        // only possible keys are true and false.
        for (LanguageItem languageItem : arrayList) {
            Boolean key = languageItem.isSupportedByEvent();
            List<LanguageItem> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(languageItem);
        }
        // The comparator negates the keys before comparing, so true, negated to false, sorts first
        // and the event group leads whichever group was met first.
        final Iterable<Map.Entry<Boolean, List<LanguageItem>>> sortedLanguages = CollectionsKt.sortedWith(groups.entrySet(), new LanguageGroupComparator<>());
        String tooltip = null;
        for (Map.Entry<Boolean, List<LanguageItem>> next : sortedLanguages) {
            final boolean booleanValue = (Boolean) next.getKey();
            HeaderItem headerItem;
            if (booleanValue) {
                // the event group comes first, so the tooltip is set before the interface-only header
                tooltip = this.context.getString(R.string.settings_language_header_interface_only_tooltip);
                final String string = this.context.getString(R.string.settings_language_header_event);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026gs_language_header_event)");
                headerItem = new HeaderItem(string, null);
            } else {
                final String string2 = this.context.getString(R.string.settings_language_header_interface_only);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri\u2026ge_header_interface_only)");
                headerItem = new HeaderItem(string2, tooltip);
            }
            languages2.add(headerItem);
            languages2.addAll((Collection) next.getValue());
        }
        // Mask 13 defaults every field but the list, so any loading flag or earlier error message
        // is cleared.
        BaseViewModel.setState$default(this, new LanguageViewState(false, languages2, false, null, 13, null), null, 2, null);
    }

    /**
     * Returns early on a null list or item. Otherwise language items are compared by native name
     * and only equal ones stay active, headers pass through unchanged, and mask 8 clears any error
     * message.
     */
    public final void setActiveLanguage(List<? extends LanguageListItem> languageList, LanguageItem activeItem) {
        if (languageList == null || activeItem == null) {
            return;
        }
        final ArrayList<LanguageListItem> updatedList = new ArrayList<>();
        for (LanguageListItem item : languageList) {
            if (item instanceof LanguageItem) {
                String activeName = activeItem.getLanguageEnum().getLanguageNameNative();
                SupportedLanguage language = ((LanguageItem) item).getLanguageEnum();
                String itemName = language != null ? language.getLanguageNameNative() : null;
                // only the item matching the chosen language stays active
                item = LanguageItem.copy$default((LanguageItem) item, null, Intrinsics.areEqual(activeName, itemName), false, 5, null);
            }
            updatedList.add(item);
        }
        BaseViewModel.setState$default(this, new LanguageViewState(false, updatedList, false, null, 8, null), null, 2, null);
    }

    public final void updateLanguage(final String languageCode, final String languageCountryCode) {
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        Intrinsics.checkNotNullParameter(languageCountryCode, "languageCountryCode");
        // Mask 14 keeps the list, localeChanged and errorMessage, and only turns isLoading on
        // while the request runs.
        BaseViewModel.setState$default(this, LanguageViewState.copyDefaults(getCurrentState(), true, null, false, null, 14, null), null, 2, null);
        // The enum name is built as code_country, e.g. "en" and "GB" give "en_GB"; the same string
        // goes to changeLanguage on success.
        final Core_LanguageEnum safeValueOf = Core_LanguageEnum.Companion.safeValueOf(languageCode + "_" + languageCountryCode);

        final Core_UserInput updateProfileInput = new Core_UserInput(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, Input.optional(safeValueOf), null, null, 917503, null);
        // doOnError runs before the error reaches the error handler passed to subscribeBy. So
        // showLanguages first rebuilds the list and clears the message, and then onError sets the
        // message on top; in the reverse order the message would be wiped.
        final Completable languageUpdate = this.userRepository.updateProfile(updateProfileInput).subscribeOn(getIoScheduler()).doOnError(new Consumer<Throwable>() {

            @Override
            public final void accept(Throwable it) {
                // on failure, show the language list again
                LanguageViewModel.this.showLanguages();
            }
        });
        Intrinsics.checkNotNullExpressionValue(languageUpdate, "userRepository.updatePro\u2026guage()\n                }");

        // Completion handler: the app language is switched only after the profile update
        // completes, then mask 10 keeps the list and message while setting isLoading false and
        // localeChanged true.
        final class UpdateSuccessLambda extends Lambda implements Function0 {
            final String languageCode;
            final String languageCountryCode;

            UpdateSuccessLambda(final String languageCode, final String languageCountryCode) {
                super(0);
                this.languageCode = languageCode;
                this.languageCountryCode = languageCountryCode;
            }

            public final void onSuccess() {
                LanguageViewModel.this.utilityRepository.changeLanguage(this.languageCode + "_" + this.languageCountryCode, LanguageViewModel.this.getContext());
                BaseViewModel.setState$default(LanguageViewModel.this, LanguageViewState.copyDefaults(LanguageViewModel.this.getCurrentState(), false, null, true, null, 10, null), null, 2, null);
            }

            @Override
            public Object invoke() {
                this.onSuccess();
                return Unit.INSTANCE;
            }
        }
        final UpdateSuccessLambda onSuccess = new UpdateSuccessLambda(languageCode, languageCountryCode);

        // Wraps this view model's private onError as a one-argument function for subscribeBy;
        // invoke casts its argument to Throwable and calls onError on the stored receiver.
        final class OnErrorReference extends FunctionReferenceImpl implements Function1 {
            OnErrorReference(final LanguageViewModel languageViewModel) {
                super(1, languageViewModel, LanguageViewModel.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(final Object o) {
                this.onError((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void onError(final Throwable p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                final LanguageViewModel languageViewModel = (LanguageViewModel) this.receiver;

                languageViewModel.onError(p1);
            }
        }
        SubscribersKt.subscribeBy(languageUpdate, new OnErrorReference(this), onSuccess);
    }

    public LanguageViewModel(final UserRepository userRepository, final UtilityRepository utilityRepository, final Context context) {
        super();
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(utilityRepository, "utilityRepository");
        Intrinsics.checkNotNullParameter(context, "context");
        this.userRepository = userRepository;
        this.utilityRepository = utilityRepository;
        this.context = context;
    }
}
