/*
 * Dagger member injector for BasePresenterFragment. It holds a Provider for the presenter type
 * and, on each injectMembers call, takes a value from it and writes it straight into the
 * fragment's presenter field.
 */
package com.allario.frame.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.common.core.mvp.BasePresenter;

public final class BasePresenterFragmentMembersInjector<P extends BasePresenter> implements MembersInjector<BasePresenterFragment<P>> {

    private final Provider<P> presenterProvider;

    public BasePresenterFragmentMembersInjector(Provider<P> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static <P extends BasePresenter> MembersInjector<BasePresenterFragment<P>> create(
            Provider<P> presenterProvider) {
        return new BasePresenterFragmentMembersInjector<>(presenterProvider);
    }

    public static <P extends BasePresenter> void injectPresenter(BasePresenterFragment<P> instance, P presenter) {
        instance.presenter = presenter;
    }

    @Override public void injectMembers(BasePresenterFragment<P> instance) {
        // Asks the provider anew on every call, so whether instances are shared depends on the
        // provider's scope.
        injectPresenter(instance, presenterProvider.get());
    }
}
