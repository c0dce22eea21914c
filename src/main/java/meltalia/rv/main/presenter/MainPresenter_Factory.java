/*
 * Builds MainPresenter instances for Dagger: get() creates a bare presenter through newInstance()
 * and then sets its LocalRepository through the base presenter's injector. The repository is taken
 * from the provider again on every call.
 */
package meltalia.rv.main.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public MainPresenter_Factory(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public MainPresenter get() {
    MainPresenter instance = newInstance();
    // Injection happens after construction, so the repository is not yet set while the
    // MainPresenter constructor runs.
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    return instance;
  }

  public static MainPresenter_Factory create(Provider<LocalRepository> localRepositoryProvider) {
    return new MainPresenter_Factory(localRepositoryProvider);
  }

  public static MainPresenter newInstance() {
    return new MainPresenter();
  }
}
