/*
 * Creates NotesPresenter instances through a no-argument constructor and then sets two fields. The
 * repository is set through the base presenter's injector, and mView through
 * NotesPresenter_MembersInjector. Both values are taken from their providers on each get(), so
 * every presenter receives whatever the providers yield at that moment.
 */
package meltalia.rv.player.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.player.callback.NotesCallback;

public final class NotesPresenter_Factory implements Factory<NotesPresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<NotesCallback> mViewProvider;

  public NotesPresenter_Factory(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<NotesCallback> mViewProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public NotesPresenter get() {
    // The repository is set before the view, which is the same order injectMembers uses.
    NotesPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    NotesPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static NotesPresenter_Factory create(Provider<LocalRepository> localRepositoryProvider,
      Provider<NotesCallback> mViewProvider) {
    return new NotesPresenter_Factory(localRepositoryProvider, mViewProvider);
  }

  /**
   * Used by the notes component, which fills the fields itself instead of calling get().
   */
  public static NotesPresenter newInstance() {
    return new NotesPresenter();
  }
}
