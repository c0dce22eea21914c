/*
 * Exposes SplashModule.provideView as a Dagger factory: get and the static provideView both call
 * the module's method and reject a null result, and DaggerSplashModule_SplashComponent uses the
 * static form directly.
 */
package meltalia.rv.splash.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import meltalia.rv.splash.callback.SplashCallback;

public final class SplashModule_ProvideViewFactory implements Factory<SplashCallback> {
  private final SplashModule module;

  public SplashModule_ProvideViewFactory(SplashModule module) {
    this.module = module;
  }

  @Override
  public SplashCallback get() {
    return provideView(module);
  }

  public static SplashModule_ProvideViewFactory create(SplashModule module) {
    return new SplashModule_ProvideViewFactory(module);
  }

  public static SplashCallback provideView(SplashModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
