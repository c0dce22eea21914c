/*
 * Fills an existing SplashPresenter's three fields: injectMembers pulls a local repository, a
 * remote repository and a SplashCallback from its providers and writes them in that order, the
 * first through BasePresenter_MembersInjector and the other two through this class's static
 * setters. The static setters are also called by SplashPresenter_Factory and
 * DaggerSplashModule_SplashComponent, so a change to them affects all three paths.
 */
package meltalia.rv.splash.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.data.repositories.RemoteRepository;
import meltalia.rv.splash.callback.SplashCallback;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<RemoteRepository> remoteRepositoryProvider;

  private final Provider<SplashCallback> mViewProvider;

  public SplashPresenter_MembersInjector(Provider<LocalRepository> localRepositoryProvider,
      Provider<RemoteRepository> remoteRepositoryProvider,
      Provider<SplashCallback> mViewProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SplashPresenter> create(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<RemoteRepository> remoteRepositoryProvider,
      Provider<SplashCallback> mViewProvider) {
    return new SplashPresenter_MembersInjector(localRepositoryProvider, remoteRepositoryProvider, mViewProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // Each provider is asked again on every call, so repeated injection may replace the fields
    // with new objects.
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    injectMView(instance, mViewProvider.get());
  }

  /**
   * Plain field write with no null check; the component checks the repository with
   * checkNotNullFromComponent before calling, but callers going through injectMembers get no such
   * check.
   */
  public static void injectRemoteRepository(SplashPresenter instance,
      RemoteRepository remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectMView(SplashPresenter instance, SplashCallback mView) {
    instance.mView = mView;
  }
}
