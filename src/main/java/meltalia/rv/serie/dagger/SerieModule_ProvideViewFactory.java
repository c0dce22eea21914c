/*
 * Wraps SerieModule.provideView as a Factory: get and the static provideView both call the
 * module's method and pass the result through checkNotNullFromProvides, which throws
 * NullPointerException on null, so callers never receive a null SerieCallback.
 */
package meltalia.rv.serie.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import meltalia.rv.serie.callback.SerieCallback;

public final class SerieModule_ProvideViewFactory implements Factory<SerieCallback> {
  private final SerieModule module;

  public SerieModule_ProvideViewFactory(SerieModule module) {
    this.module = module;
  }

  @Override
  public SerieCallback get() {
    return provideView(module);
  }

  public static SerieModule_ProvideViewFactory create(SerieModule module) {
    return new SerieModule_ProvideViewFactory(module);
  }

  public static SerieCallback provideView(SerieModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
