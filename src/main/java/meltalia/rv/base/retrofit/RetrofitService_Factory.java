/*
 * Makes a new RetrofitService on each get() or newInstance() call; create() returns one shared
 * factory.
 */
package meltalia.rv.base.retrofit;

import dagger.internal.Factory;

public final class RetrofitService_Factory implements Factory<RetrofitService> {
  @Override
  public RetrofitService get() {
    return newInstance();
  }

  public static RetrofitService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RetrofitService newInstance() {
    return new RetrofitService();
  }

  /**
   * Loaded on the first create() call, which builds the shared factory lazily.
   */
  private static final class InstanceHolder {
    private static final RetrofitService_Factory INSTANCE = new RetrofitService_Factory();
  }
}
