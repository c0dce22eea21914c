/*
 * Adapts SettingsModule.provieView to Dagger's Factory: get delegates to the static provieView,
 * which invokes the module method on each call and rejects a null result with NullPointerException
 * through checkNotNullFromProvides, so nothing is cached and no null SettingsCallback is returned.
 */
package meltalia.rv.settings.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import meltalia.rv.settings.callback.SettingsCallback;

public final class SettingsModule_ProvieViewFactory implements Factory<SettingsCallback> {
  private final SettingsModule module;

  public SettingsModule_ProvieViewFactory(SettingsModule module) {
    this.module = module;
  }

  @Override
  public SettingsCallback get() {
    return provieView(module);
  }

  public static SettingsModule_ProvieViewFactory create(SettingsModule module) {
    return new SettingsModule_ProvieViewFactory(module);
  }

  public static SettingsCallback provieView(SettingsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provieView());
  }
}
