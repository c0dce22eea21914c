/*
 * Builds SplashPresenter objects from three providers. get constructs the presenter with no
 * arguments, then sets the local repository through BasePresenter_MembersInjector, followed by the
 * remote repository and mView through SplashPresenter_MembersInjector. Each get call draws values
 * from every provider again, so whether presenters share repositories depends on how those
 * providers are scoped.
 */
package meltalia.rv.splash.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.data.repositories.RemoteRepository;
import meltalia.rv.splash.callback.SplashCallback;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<RemoteRepository> remoteRepositoryProvider;

  private final Provider<SplashCallback> mViewProvider;

  public SplashPresenter_Factory(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<RemoteRepository> remoteRepositoryProvider,
      Provider<SplashCallback> mViewProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public SplashPresenter get() {
    // The local repository is set by BasePresenter's injector, so the field it fills is declared
    // outside this class; the other two are set by this package's injector.
    SplashPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    SplashPresenter_MembersInjector.injectRemoteRepository(instance, remoteRepositoryProvider.get());
    SplashPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static SplashPresenter_Factory create(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<RemoteRepository> remoteRepositoryProvider,
      Provider<SplashCallback> mViewProvider) {
    return new SplashPresenter_Factory(localRepositoryProvider, remoteRepositoryProvider, mViewProvider);
  }

  /**
   * Sets no fields; a presenter from here stays empty until a members injector or the component
   * fills it.
   */
  public static SplashPresenter newInstance() {
    return new SplashPresenter();
  }
}
