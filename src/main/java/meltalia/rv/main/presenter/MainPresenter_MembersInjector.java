/*
 * Fills the LocalRepository of a MainPresenter that was created elsewhere. injectMembers passes
 * the work to the base presenter's injector, which is the same call MainPresenter_Factory uses
 * after it constructs a presenter.
 */
package meltalia.rv.main.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public MainPresenter_MembersInjector(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  public static MembersInjector<MainPresenter> create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new MainPresenter_MembersInjector(localRepositoryProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // The provider is asked on each call, so whether every instance gets the same repository
    // depends on how that provider is scoped.
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
  }
}
