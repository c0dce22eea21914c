/*
 * Creates PlayerPresenter instances with the no-argument constructor and then sets their fields.
 * The repository goes through the base presenter's injector, and mView goes through
 * PlayerPresenter_MembersInjector. Both are read from their providers on every get(), so this
 * factory creates one new presenter per call.
 */
package meltalia.rv.player.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.player.callback.PlayerCallback;

public final class PlayerPresenter_Factory implements Factory<PlayerPresenter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<PlayerCallback> mViewProvider;

  public PlayerPresenter_Factory(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<PlayerCallback> mViewProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public PlayerPresenter get() {
    PlayerPresenter instance = newInstance();
    // Sets the repository first and then the view, in the same order as the members injector.
    BasePresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    PlayerPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static PlayerPresenter_Factory create(Provider<LocalRepository> localRepositoryProvider,
      Provider<PlayerCallback> mViewProvider) {
    return new PlayerPresenter_Factory(localRepositoryProvider, mViewProvider);
  }

  /**
   * The player component uses this and sets the fields itself rather than going through get().
   */
  public static PlayerPresenter newInstance() {
    return new PlayerPresenter();
  }
}
