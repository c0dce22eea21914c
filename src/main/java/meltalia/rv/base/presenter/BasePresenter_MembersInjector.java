/*
 * Sets a presenter's localRepository field from a provider, either through injectMembers or by the
 * static helper with a repository already obtained.
 */
package meltalia.rv.base.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.data.repositories.LocalRepository;

public final class BasePresenter_MembersInjector implements MembersInjector<BasePresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public BasePresenter_MembersInjector(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  public static MembersInjector<BasePresenter> create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new BasePresenter_MembersInjector(localRepositoryProvider);
  }

  @Override
  public void injectMembers(BasePresenter instance) {
    // Calls the provider on each injection, so whether presenters share one repository depends on
    // the provider passed in.
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  public static void injectLocalRepository(BasePresenter instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }
}
