/*
 * Builds HomePresenter instances for dependency injection: get() creates a bare presenter with
 * newInstance() and then fills its three dependencies, each fetched from its Provider at call
 * time. The local repository is set through the base presenter's injector, while the view callback
 * and remote repository go through HomePresenter_MembersInjector, so both injectors must match the
 * presenter's fields.
 */
package meltalia.rv.home.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.data.repositories.RemoteRepository;
import meltalia.rv.home.callback.HomeCallback;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<HomeCallback> mViewProvider;

  private final Provider<RemoteRepository> remoteRepositoryProvider;

  public HomePresenter_Factory(Provider<LocalRepository> localRepositoryProvider,
      Provider<HomeCallback> mViewProvider, Provider<RemoteRepository> remoteRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.mViewProvider = mViewProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public HomePresenter get() {
    HomePresenter instance = newInstance();
    // Each provider is queried on every get(), so a provider that is not scoped hands each new
    // presenter its own dependency objects.
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    HomePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    HomePresenter_MembersInjector.injectRemoteRepository(instance, remoteRepositoryProvider.get());
    return instance;
  }

  public static HomePresenter_Factory create(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<HomeCallback> mViewProvider,
      Provider<RemoteRepository> remoteRepositoryProvider) {
    return new HomePresenter_Factory(localRepositoryProvider, mViewProvider, remoteRepositoryProvider);
  }

  public static HomePresenter newInstance() {
    return new HomePresenter();
  }
}
