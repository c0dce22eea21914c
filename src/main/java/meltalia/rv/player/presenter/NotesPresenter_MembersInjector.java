/*
 * Fills the dependencies of a NotesPresenter that already exists: injectMembers sets the
 * repository through the base injector and then sets mView. The static injectMView is also what
 * NotesPresenter_Factory and the notes component call to set the view, so changes to how the view
 * is assigned belong there.
 */
package meltalia.rv.player.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.player.callback.NotesCallback;

public final class NotesPresenter_MembersInjector implements MembersInjector<NotesPresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<NotesCallback> mViewProvider;

  public NotesPresenter_MembersInjector(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<NotesCallback> mViewProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<NotesPresenter> create(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<NotesCallback> mViewProvider) {
    return new NotesPresenter_MembersInjector(localRepositoryProvider, mViewProvider);
  }

  @Override
  public void injectMembers(NotesPresenter instance) {
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    // Each call asks the provider again, so two injected presenters may share a view or not,
    // depending on the provider.
    injectMView(instance, mViewProvider.get());
  }

  /**
   * Assigns the field directly, which requires mView to be reachable from this package. The value
   * is not checked for null here.
   */
  public static void injectMView(NotesPresenter instance, NotesCallback mView) {
    instance.mView = mView;
  }
}
