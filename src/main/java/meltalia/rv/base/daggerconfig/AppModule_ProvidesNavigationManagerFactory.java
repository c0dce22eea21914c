/*
 * Supplies the NavigationManager by delegating to the given AppModule's providesNavigationManager
 * method, either per get() call or through the static helper, and rejects a null result.
 */
package meltalia.rv.base.daggerconfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import meltalia.rv.utils.NavigationManager;

public final class AppModule_ProvidesNavigationManagerFactory implements Factory<NavigationManager> {
  private final AppModule module;

  public AppModule_ProvidesNavigationManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NavigationManager get() {
    return providesNavigationManager(module);
  }

  public static AppModule_ProvidesNavigationManagerFactory create(AppModule module) {
    return new AppModule_ProvidesNavigationManagerFactory(module);
  }

  public static NavigationManager providesNavigationManager(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive null here.
    return Preconditions.checkNotNullFromProvides(instance.providesNavigationManager());
  }
}
