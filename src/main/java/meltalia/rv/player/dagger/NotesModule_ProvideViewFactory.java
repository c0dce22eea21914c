/*
 * Exposes NotesModule's provideView() as a Dagger factory of NotesCallback. Both get() and the
 * static provideView go through the same null check, so a null view from the module raises an
 * exception instead of being injected.
 */
package meltalia.rv.player.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import meltalia.rv.player.callback.NotesCallback;

public final class NotesModule_ProvideViewFactory implements Factory<NotesCallback> {
  private final NotesModule module;

  public NotesModule_ProvideViewFactory(NotesModule module) {
    this.module = module;
  }

  @Override
  public NotesCallback get() {
    return provideView(module);
  }

  public static NotesModule_ProvideViewFactory create(NotesModule module) {
    return new NotesModule_ProvideViewFactory(module);
  }

  /**
   * The notes component calls this static form directly, which skips creating a factory object.
   */
  public static NotesCallback provideView(NotesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
