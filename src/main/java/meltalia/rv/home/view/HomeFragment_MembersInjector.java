/*
 * Supplies a HomeFragment with its HomePresenter: injectMembers() asks the provider for a
 * presenter on each call and stores it through the static injectPresenter, which writes the
 * fragment's presenter field directly.
 */
package meltalia.rv.home.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.home.presenter.HomePresenter;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> presenterProvider) {
    return new HomeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Replaces any presenter already set on the fragment.
   */
  public static void injectPresenter(HomeFragment instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }
}
