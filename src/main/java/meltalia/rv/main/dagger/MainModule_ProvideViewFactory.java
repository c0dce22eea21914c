/*
 * Exposes MainModule.provideView() as a Factory: get() and the static provideView() both call the
 * module and wrap the result in checkNotNullFromProvides, so a null MainCallback throws at
 * provision time.
 */
package meltalia.rv.main.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import meltalia.rv.main.callback.MainCallback;

public final class MainModule_ProvideViewFactory implements Factory<MainCallback> {
  private final MainModule module;

  public MainModule_ProvideViewFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public MainCallback get() {
    return provideView(module);
  }

  public static MainModule_ProvideViewFactory create(MainModule module) {
    return new MainModule_ProvideViewFactory(module);
  }

  public static MainCallback provideView(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
