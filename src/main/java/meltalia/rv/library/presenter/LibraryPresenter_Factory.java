/*
 * Creates LibraryPresenter instances: get() makes a bare presenter with newInstance() and then
 * sets its view callback and local repository through LibraryPresenter_MembersInjector's static
 * methods, taking each from its Provider on every call.
 */
package meltalia.rv.library.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.library.callback.LibraryCallback;

public final class LibraryPresenter_Factory implements Factory<LibraryPresenter> {
  private final Provider<LibraryCallback> mViewProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public LibraryPresenter_Factory(Provider<LibraryCallback> mViewProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.mViewProvider = mViewProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public LibraryPresenter get() {
    LibraryPresenter instance = newInstance();
    LibraryPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    LibraryPresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    return instance;
  }

  public static LibraryPresenter_Factory create(Provider<LibraryCallback> mViewProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new LibraryPresenter_Factory(mViewProvider, localRepositoryProvider);
  }

  /**
   * Returns an uninjected presenter; DaggerLibraryModule_LibraryComponent calls this and fills the
   * fields itself instead of going through get().
   */
  public static LibraryPresenter newInstance() {
    return new LibraryPresenter();
  }
}
