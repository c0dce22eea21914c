/*
 * Fills the dependencies of an already created HomePresenter: injectMembers() pulls one value from
 * each of three Providers and assigns it to the presenter's fields. The local repository goes
 * through BasePresenter_MembersInjector, and the view callback and remote repository go through
 * this class's static injectMView and injectRemoteRepository. HomePresenter_Factory also calls
 * those static methods directly, without a MembersInjector instance.
 */
package meltalia.rv.home.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.data.repositories.RemoteRepository;
import meltalia.rv.home.callback.HomeCallback;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<HomeCallback> mViewProvider;

  private final Provider<RemoteRepository> remoteRepositoryProvider;

  public HomePresenter_MembersInjector(Provider<LocalRepository> localRepositoryProvider,
      Provider<HomeCallback> mViewProvider, Provider<RemoteRepository> remoteRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.mViewProvider = mViewProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  public static MembersInjector<HomePresenter> create(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<HomeCallback> mViewProvider, Provider<RemoteRepository> remoteRepositoryProvider) {
    return new HomePresenter_MembersInjector(localRepositoryProvider, mViewProvider, remoteRepositoryProvider);
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    injectMView(instance, mViewProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
  }

  /**
   * Writes straight to the field, so mView must be visible to this package; null is stored as
   * given.
   */
  public static void injectMView(HomePresenter instance, HomeCallback mView) {
    instance.mView = mView;
  }

  public static void injectRemoteRepository(HomePresenter instance,
      RemoteRepository remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }
}
