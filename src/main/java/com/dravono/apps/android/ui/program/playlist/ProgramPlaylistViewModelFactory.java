/*
 * Dagger factory that builds a ProgramPlaylistViewModel from a date-time provider and a
 * bookmark-toggle use case. get() asks both providers for their values on every call and passes
 * them to newInstance, so each call builds a new view model. The static create and newInstance let
 * callers build the factory or the view model directly.
 */
package com.dravono.apps.android.ui.program.playlist;

import app.cache.DateTimeProvider;
import app.program.card.ToggleProgramBookmark;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProgramPlaylistViewModelFactory implements Factory<ProgramPlaylistViewModel> {
    private final Provider<DateTimeProvider> dateProviderProvider;
    private final Provider<ToggleProgramBookmark> bookmarkUseCaseProvider;

    public static ProgramPlaylistViewModelFactory create(Provider<DateTimeProvider> dateProvider, Provider<ToggleProgramBookmark> bookmarkUseCase) {
        return new ProgramPlaylistViewModelFactory(dateProvider, bookmarkUseCase);
    }

    public static ProgramPlaylistViewModel newInstance(DateTimeProvider date, ToggleProgramBookmark toggleProgramBookmark) {
        return new ProgramPlaylistViewModel(date, toggleProgramBookmark);
    }

    @Override
    public ProgramPlaylistViewModel get() {
        return newInstance(this.dateProviderProvider.get(), this.bookmarkUseCaseProvider.get());
    }

    public ProgramPlaylistViewModelFactory(Provider<DateTimeProvider> dateProvider, Provider<ToggleProgramBookmark> bookmarkUseCase) {
        this.dateProviderProvider = dateProvider;
        this.bookmarkUseCaseProvider = bookmarkUseCase;
    }
}
