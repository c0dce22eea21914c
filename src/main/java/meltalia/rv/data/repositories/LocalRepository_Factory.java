/*
 * Builds LocalRepository objects for Dagger in two steps: newInstance calls the no-argument
 * constructor, then get fills the mDatabase field from the held provider through
 * LocalRepository_MembersInjector.
 */
package meltalia.rv.data.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import meltalia.rv.data.local.RVDatabase;

public final class LocalRepository_Factory implements Factory<LocalRepository> {
  private final Provider<RVDatabase> mDatabaseProvider;

  public LocalRepository_Factory(Provider<RVDatabase> mDatabaseProvider) {
    this.mDatabaseProvider = mDatabaseProvider;
  }

  @Override
  public LocalRepository get() {
    LocalRepository instance = newInstance();
    // The database is set only after construction, so a LocalRepository taken from newInstance
    // alone has no database until injectMDatabase runs on it.
    LocalRepository_MembersInjector.injectMDatabase(instance, mDatabaseProvider.get());
    return instance;
  }

  public static LocalRepository_Factory create(Provider<RVDatabase> mDatabaseProvider) {
    return new LocalRepository_Factory(mDatabaseProvider);
  }

  public static LocalRepository newInstance() {
    return new LocalRepository();
  }
}
