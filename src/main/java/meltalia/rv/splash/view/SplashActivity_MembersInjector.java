/*
 * Sets a SplashActivity's presenter field: injectMembers takes a SplashPresenter from the stored
 * provider, while DaggerSplashModule_SplashComponent calls injectPresenter directly with a
 * presenter it has just built and filled.
 */
package meltalia.rv.splash.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.splash.presenter.SplashPresenter;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> presenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Overwrites any presenter already present, with no null check.
   */
  public static void injectPresenter(SplashActivity instance, SplashPresenter presenter) {
    instance.presenter = presenter;
  }
}
