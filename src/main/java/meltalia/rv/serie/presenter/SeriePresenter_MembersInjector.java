/*
 * Fills the injectable fields of an existing SeriePresenter: injectMembers takes one value from
 * each Provider, first the LocalRepository, set through BasePresenter's injector, then the
 * SerieCallback stored in mView. The static injectMView lets a component set the view alone when
 * it resolves the repository elsewhere, as the Serie component does.
 */
package meltalia.rv.serie.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.serie.callback.SerieCallback;

public final class SeriePresenter_MembersInjector implements MembersInjector<SeriePresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<SerieCallback> mViewProvider;

  public SeriePresenter_MembersInjector(Provider<LocalRepository> localRepositoryProvider,
      Provider<SerieCallback> mViewProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SeriePresenter> create(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<SerieCallback> mViewProvider) {
    return new SeriePresenter_MembersInjector(localRepositoryProvider, mViewProvider);
  }

  @Override
  public void injectMembers(SeriePresenter instance) {
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    injectMView(instance, mViewProvider.get());
  }

  /**
   * This is a direct write, so mView must remain accessible from this package.
   */
  public static void injectMView(SeriePresenter instance, SerieCallback mView) {
    instance.mView = mView;
  }
}
