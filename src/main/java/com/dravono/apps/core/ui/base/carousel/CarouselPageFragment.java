package com.dravono.apps.core.ui.base.carousel;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ViewState;

/**
 * A page of a carousel (CarouselFragment): a screen of its own that the carousel's factory
 * creates for each position.
 */
public abstract class CarouselPageFragment<S extends ViewState, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> {
}
