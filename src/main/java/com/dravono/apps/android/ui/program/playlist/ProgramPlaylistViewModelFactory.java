package com.dravono.apps.android.ui.program.playlist;

import app.cache.DateTimeProvider;
import app.program.card.ToggleProgramBookmark;

import h.c.e_2;

/**
 * Dependency-injection factory; each call to get() builds a new view model from the current values
 * of its providers.
 */
public final class ProgramPlaylistViewModelFactory implements e_2<ProgramPlaylistViewModel> {
    private final j.a.a<DateTimeProvider> dateProviderProvider;
    private final j.a.a<ToggleProgramBookmark> bookmarkUseCaseProvider;

    public static ProgramPlaylistViewModelFactory create(j.a.a<DateTimeProvider> dateProvider, j.a.a<ToggleProgramBookmark> bookmarkUseCase) {
        return new ProgramPlaylistViewModelFactory(dateProvider, bookmarkUseCase);
    }

    public static ProgramPlaylistViewModel newInstance(DateTimeProvider date, ToggleProgramBookmark toggleProgramBookmark) {
        return new ProgramPlaylistViewModel(date, toggleProgramBookmark);
    }

    /**
     * The providers are resolved on every call, so scoping is left to the providers themselves.
     */
    @Override
    public ProgramPlaylistViewModel get() {
        return newInstance(this.dateProviderProvider.get(), this.bookmarkUseCaseProvider.get());
    }

    public ProgramPlaylistViewModelFactory(j.a.a<DateTimeProvider> dateProvider, j.a.a<ToggleProgramBookmark> bookmarkUseCase) {
        this.dateProviderProvider = dateProvider;
        this.bookmarkUseCaseProvider = bookmarkUseCase;
    }
}
