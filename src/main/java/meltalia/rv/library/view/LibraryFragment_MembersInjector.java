/*
 * Gives a LibraryFragment its LibraryPresenter: injectMembers() takes one presenter from the
 * provider per call and stores it through injectPresenter, the same static method the library
 * component calls with a presenter it builds itself.
 */
package meltalia.rv.library.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.library.presenter.LibraryPresenter;

public final class LibraryFragment_MembersInjector implements MembersInjector<LibraryFragment> {
  private final Provider<LibraryPresenter> presenterProvider;

  public LibraryFragment_MembersInjector(Provider<LibraryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LibraryFragment> create(
      Provider<LibraryPresenter> presenterProvider) {
    return new LibraryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LibraryFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Overwrites the field directly; null is stored as given.
   */
  public static void injectPresenter(LibraryFragment instance, LibraryPresenter presenter) {
    instance.presenter = presenter;
  }
}
