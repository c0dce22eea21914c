/*
 * Exposes PlayerModule's provideView() as a Dagger factory of PlayerCallback. Both get() and the
 * static helper run the same null check, so a module that returns null causes an exception rather
 * than a presenter with no view.
 */
package meltalia.rv.player.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import meltalia.rv.player.callback.PlayerCallback;

public final class PlayerModule_ProvideViewFactory implements Factory<PlayerCallback> {
  private final PlayerModule module;

  public PlayerModule_ProvideViewFactory(PlayerModule module) {
    this.module = module;
  }

  @Override
  public PlayerCallback get() {
    return provideView(module);
  }

  public static PlayerModule_ProvideViewFactory create(PlayerModule module) {
    return new PlayerModule_ProvideViewFactory(module);
  }

  /**
   * The player component calls this static form directly and never creates a factory instance.
   */
  public static PlayerCallback provideView(PlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
