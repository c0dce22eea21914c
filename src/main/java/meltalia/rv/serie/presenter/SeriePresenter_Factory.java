/*
 * Creates fully populated SeriePresenter objects from two Providers: get builds a bare presenter
 * with newInstance, then sets the LocalRepository field through BasePresenter's injector and the
 * mView field through SeriePresenter_MembersInjector.
 */
package meltalia.rv.serie.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.serie.callback.SerieCallback;

public final class SeriePresenter_Factory implements Factory<SeriePresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<SerieCallback> mViewProvider;

  public SeriePresenter_Factory(Provider<LocalRepository> localRepositoryProvider,
      Provider<SerieCallback> mViewProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public SeriePresenter get() {
    // Each call returns a new presenter and calls each Provider once.
    SeriePresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    SeriePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static SeriePresenter_Factory create(Provider<LocalRepository> localRepositoryProvider,
      Provider<SerieCallback> mViewProvider) {
    return new SeriePresenter_Factory(localRepositoryProvider, mViewProvider);
  }

  /**
   * Returns an empty presenter with no fields set; the Serie component uses this and performs the
   * injection itself.
   */
  public static SeriePresenter newInstance() {
    return new SeriePresenter();
  }
}
