/*
 * Exposes LibraryModule.provideView() as a Factory: get() and the static provideView() both call
 * the module and pass the result through checkNotNullFromProvides, so a null view callback throws
 * instead of reaching the presenter.
 */
package meltalia.rv.library.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import meltalia.rv.library.callback.LibraryCallback;

public final class LibraryModule_ProvideViewFactory implements Factory<LibraryCallback> {
  private final LibraryModule module;

  public LibraryModule_ProvideViewFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public LibraryCallback get() {
    return provideView(module);
  }

  public static LibraryModule_ProvideViewFactory create(LibraryModule module) {
    return new LibraryModule_ProvideViewFactory(module);
  }

  public static LibraryCallback provideView(LibraryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
