/*
 * Injects dependencies into an existing LibraryPresenter: injectMembers() fetches a view callback
 * and a local repository from its two Providers and writes them, view first, into the presenter's
 * fields. The static injectMView and injectLocalRepository are also called by
 * LibraryPresenter_Factory and DaggerLibraryModule_LibraryComponent, so changing their signatures
 * affects both.
 */
package meltalia.rv.library.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.library.callback.LibraryCallback;

public final class LibraryPresenter_MembersInjector implements MembersInjector<LibraryPresenter> {
  private final Provider<LibraryCallback> mViewProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public LibraryPresenter_MembersInjector(Provider<LibraryCallback> mViewProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.mViewProvider = mViewProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  public static MembersInjector<LibraryPresenter> create(
      Provider<LibraryCallback> mViewProvider, Provider<LocalRepository> localRepositoryProvider) {
    return new LibraryPresenter_MembersInjector(mViewProvider, localRepositoryProvider);
  }

  @Override
  public void injectMembers(LibraryPresenter instance) {
    injectMView(instance, mViewProvider.get());
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  public static void injectMView(LibraryPresenter instance, LibraryCallback mView) {
    instance.mView = mView;
  }

  /**
   * Unlike the home presenter, the local repository here is assigned through this class rather
   * than through the base presenter injector.
   */
  public static void injectLocalRepository(LibraryPresenter instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }
}
