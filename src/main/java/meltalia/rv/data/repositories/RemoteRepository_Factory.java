/*
 * Supplies RemoteRepository objects that need no dependencies: get builds a new one on every call,
 * while create hands out one shared factory.
 */
package meltalia.rv.data.repositories;

import dagger.internal.Factory;

public final class RemoteRepository_Factory implements Factory<RemoteRepository> {
  @Override
  public RemoteRepository get() {
    return newInstance();
  }

  public static RemoteRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteRepository newInstance() {
    return new RemoteRepository();
  }

  /**
   * The holder class delays building the shared factory until create first reads INSTANCE, and JVM
   * class initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final RemoteRepository_Factory INSTANCE = new RemoteRepository_Factory();
  }
}
