/*
 * Hands a PlayerFragment its PlayerPresenter: each injectMembers call asks the Provider for a
 * presenter and stores it in the fragment's presenter field through injectPresenter.
 */
package meltalia.rv.player.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.player.presenter.PlayerPresenter;

public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  private final Provider<PlayerPresenter> presenterProvider;

  public PlayerFragment_MembersInjector(Provider<PlayerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlayerFragment> create(
      Provider<PlayerPresenter> presenterProvider) {
    return new PlayerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlayerFragment instance) {
    // Provider.get() runs once per injection, so whether fragments share a presenter depends on
    // the Provider passed to create.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlayerFragment instance, PlayerPresenter presenter) {
    instance.presenter = presenter;
  }
}
