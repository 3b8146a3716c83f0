/*
 * Dagger member injector for BasePresenterActivity. It holds a Provider for the presenter type
 * and, on each injectMembers call, takes a value from it and writes it straight into the
 * activity's presenter field.
 */
package com.allario.frame.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.common.core.mvp.BasePresenter;

public final class BasePresenterActivityMembersInjector<P extends BasePresenter> implements MembersInjector<BasePresenterActivity<P>> {

    private final Provider<P> presenterProvider;

    public BasePresenterActivityMembersInjector(Provider<P> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static <P extends BasePresenter> MembersInjector<BasePresenterActivity<P>> create(
            Provider<P> presenterProvider) {
        return new BasePresenterActivityMembersInjector<>(presenterProvider);
    }

    public static <P extends BasePresenter> void injectPresenter(BasePresenterActivity<P> instance, P presenter) {
        instance.presenter = presenter;
    }

    @Override public void injectMembers(BasePresenterActivity<P> instance) {
        // Asks the provider anew on every call, so whether instances are shared depends on the
        // provider's scope.
        injectPresenter(instance, presenterProvider.get());
    }
}
