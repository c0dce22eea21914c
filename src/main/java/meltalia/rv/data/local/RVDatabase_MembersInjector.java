/*
 * Runs RVDatabase's postConstruct step on an existing instance; it sets no fields, and each
 * create() call makes a new injector.
 */
package meltalia.rv.data.local;

import dagger.MembersInjector;

public final class RVDatabase_MembersInjector implements MembersInjector<RVDatabase> {
  @Override
  public void injectMembers(RVDatabase instance) {
    injectPostConstruct(instance);
  }

  public static MembersInjector<RVDatabase> create() {
    return new RVDatabase_MembersInjector();
  }

  public static void injectPostConstruct(RVDatabase instance) {
    instance.postConstruct();
  }
}
