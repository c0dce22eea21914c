/*
 * Adapts HomeModule.provideView to Dagger's Factory interface, and both get and the static
 * provideView call the module each time.
 */
package meltalia.rv.home.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import meltalia.rv.home.callback.HomeCallback;

public final class HomeModule_ProvideViewFactory implements Factory<HomeCallback> {
  private final HomeModule module;

  public HomeModule_ProvideViewFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeCallback get() {
    return provideView(module);
  }

  public static HomeModule_ProvideViewFactory create(HomeModule module) {
    return new HomeModule_ProvideViewFactory(module);
  }

  public static HomeCallback provideView(HomeModule instance) {
    // A null HomeCallback from the module becomes a NullPointerException here instead of an
    // injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
