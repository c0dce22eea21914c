/*
 * Hands a NotesFragment its NotesPresenter: injectMembers pulls one presenter from the held
 * Provider and writes it into the fragment's presenter field through the static injectPresenter.
 */
package meltalia.rv.player.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.player.presenter.NotesPresenter;

public final class NotesFragment_MembersInjector implements MembersInjector<NotesFragment> {
  private final Provider<NotesPresenter> presenterProvider;

  public NotesFragment_MembersInjector(Provider<NotesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotesFragment> create(
      Provider<NotesPresenter> presenterProvider) {
    return new NotesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotesFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This is a direct assignment, so the fragment's presenter field must stay reachable from this
   * package.
   */
  public static void injectPresenter(NotesFragment instance, NotesPresenter presenter) {
    instance.presenter = presenter;
  }
}
