/*
 * Builds the object graph from an AppModule: the Builder checks that the module is set, the
 * constructor wires the providers once, and each getter then returns either a cached or a new
 * instance. NavigationManager and RVDatabase are created at most once per component and shared,
 * while RetrofitService, RemoteRepository and LocalRepository are new on every call.
 */
package meltalia.rv.base.daggerconfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import meltalia.rv.base.application.MainApplication;
import meltalia.rv.base.retrofit.RetrofitService;
import meltalia.rv.data.local.RVDatabase;
import meltalia.rv.data.local.RVDatabase_Factory;
import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.data.repositories.LocalRepository_Factory;
import meltalia.rv.data.repositories.LocalRepository_MembersInjector;
import meltalia.rv.data.repositories.RemoteRepository;
import meltalia.rv.utils.NavigationManager;

public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  private Provider<NavigationManager> providesNavigationManagerProvider;

  private Provider<RVDatabase> rvDatabaseProvider;

  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam) {
    // DoubleCheck caches the first result, so the module method and the RVDatabase construction
    // with its postConstruct run at most once per component.
    this.providesNavigationManagerProvider = DoubleCheck.provider(AppModule_ProvidesNavigationManagerFactory.create(appModuleParam));
    this.rvDatabaseProvider = DoubleCheck.provider(RVDatabase_Factory.create());
  }

  @Override
  public RetrofitService getRetrofitService() {
    return new RetrofitService();
  }

  @Override
  public NavigationManager getNavigationManager() {
    return providesNavigationManagerProvider.get();
  }

  @Override
  public RemoteRepository getRemoteRepository() {
    return new RemoteRepository();
  }

  @Override
  public LocalRepository getLocalRepository() {
    // A fresh repository per call, but its database comes from the cached provider, so every
    // repository shares one RVDatabase.
    return injectLocalRepository(LocalRepository_Factory.newInstance());
  }

  /**
   * Injects nothing; the application receives no members from this component.
   */
  @Override
  public void inject(MainApplication mainApplication) {
  }

  private LocalRepository injectLocalRepository(LocalRepository instance) {
    LocalRepository_MembersInjector.injectMDatabase(instance, rvDatabaseProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws if appModule() was never called, since the constructor needs the module to create
      // the NavigationManager provider.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
