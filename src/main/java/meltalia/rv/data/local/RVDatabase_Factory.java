/*
 * Builds RVDatabase instances, running postConstruct on each before get() returns it; create()
 * reuses one factory held lazily.
 */
package meltalia.rv.data.local;

import dagger.internal.Factory;

public final class RVDatabase_Factory implements Factory<RVDatabase> {
  @Override
  public RVDatabase get() {
    RVDatabase instance = newInstance();
    // newInstance() alone skips postConstruct; get() runs it before any caller sees the instance.
    RVDatabase_MembersInjector.injectPostConstruct(instance);
    return instance;
  }

  public static RVDatabase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RVDatabase newInstance() {
    return new RVDatabase();
  }

  private static final class InstanceHolder {
    private static final RVDatabase_Factory INSTANCE = new RVDatabase_Factory();
  }
}
