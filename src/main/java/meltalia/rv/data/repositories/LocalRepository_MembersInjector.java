/*
 * Sets the mDatabase field of an already built LocalRepository from a Provider of RVDatabase, and
 * LocalRepository_Factory calls the static injectMDatabase directly.
 */
package meltalia.rv.data.repositories;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.data.local.RVDatabase;

public final class LocalRepository_MembersInjector implements MembersInjector<LocalRepository> {
  private final Provider<RVDatabase> mDatabaseProvider;

  public LocalRepository_MembersInjector(Provider<RVDatabase> mDatabaseProvider) {
    this.mDatabaseProvider = mDatabaseProvider;
  }

  public static MembersInjector<LocalRepository> create(Provider<RVDatabase> mDatabaseProvider) {
    return new LocalRepository_MembersInjector(mDatabaseProvider);
  }

  @Override
  public void injectMembers(LocalRepository instance) {
    // Each call asks the provider again, so whether repeated injections share one RVDatabase
    // depends on the provider passed to create.
    injectMDatabase(instance, mDatabaseProvider.get());
  }

  /**
   * Writes the field directly, so mDatabase must be visible from this package; a null argument is
   * stored as given.
   */
  public static void injectMDatabase(LocalRepository instance, RVDatabase mDatabase) {
    instance.mDatabase = mDatabase;
  }
}
