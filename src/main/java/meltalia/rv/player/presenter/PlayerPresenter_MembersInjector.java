/*
 * Fills the dependencies of a PlayerPresenter that was already constructed: injectMembers sets the
 * repository through the base injector and then sets mView. PlayerPresenter_Factory and the player
 * component reuse the static injectMView to set the view, so all the view assignments shown go
 * through that method.
 */
package meltalia.rv.player.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.player.callback.PlayerCallback;

public final class PlayerPresenter_MembersInjector implements MembersInjector<PlayerPresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<PlayerCallback> mViewProvider;

  public PlayerPresenter_MembersInjector(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<PlayerCallback> mViewProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<PlayerPresenter> create(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<PlayerCallback> mViewProvider) {
    return new PlayerPresenter_MembersInjector(localRepositoryProvider, mViewProvider);
  }

  @Override
  public void injectMembers(PlayerPresenter instance) {
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    // The provider is consulted on every injection, so whether views are shared depends on how it
    // is scoped.
    injectMView(instance, mViewProvider.get());
  }

  /**
   * Writes the field directly, so mView must be visible within this package. A null view is stored
   * as given.
   */
  public static void injectMView(PlayerPresenter instance, PlayerCallback mView) {
    instance.mView = mView;
  }
}
