/*
 * Adapts DiaryModule.provideView to Dagger's Factory interface, so each get or static provideView
 * call asks the module for its DiaryCallback.
 */
package meltalia.rv.diary.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import meltalia.rv.diary.callback.DiaryCallback;

public final class DiaryModule_ProvideViewFactory implements Factory<DiaryCallback> {
  private final DiaryModule module;

  public DiaryModule_ProvideViewFactory(DiaryModule module) {
    this.module = module;
  }

  @Override
  public DiaryCallback get() {
    return provideView(module);
  }

  public static DiaryModule_ProvideViewFactory create(DiaryModule module) {
    return new DiaryModule_ProvideViewFactory(module);
  }

  public static DiaryCallback provideView(DiaryModule instance) {
    // A null result from the module's provideView becomes a NullPointerException here instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
