/*
 * Wires a HomeFragment for Dagger from a HomeModule and an AppComponent given to the Builder. Each
 * inject call builds a new HomePresenter. It fills the presenter's LocalRepository through
 * BasePresenter_MembersInjector, its view from the module and its RemoteRepository from the
 * AppComponent, then stores it in the fragment's presenter field.
 */
package meltalia.rv.home.dagger;

import dagger.internal.Preconditions;

import meltalia.rv.base.daggerconfig.AppComponent;
import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.home.presenter.HomePresenter;
import meltalia.rv.home.presenter.HomePresenter_Factory;
import meltalia.rv.home.presenter.HomePresenter_MembersInjector;
import meltalia.rv.home.view.HomeFragment;
import meltalia.rv.home.view.HomeFragment_MembersInjector;

public final class DaggerHomeModule_HomeComponent implements HomeModule.HomeComponent {
  private final HomeModule homeModule;

  private final DaggerHomeModule_HomeComponent homeComponent = this;

  private final AppComponent appComponent;

  private DaggerHomeModule_HomeComponent(HomeModule homeModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.homeModule = homeModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private HomePresenter homePresenter() {
    return injectHomePresenter(HomePresenter_Factory.newInstance());
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  private HomePresenter injectHomePresenter(HomePresenter instance) {
    // The base class field is set first and the subclass fields after it. Both repositories from
    // the AppComponent must be non-null, or checkNotNullFromComponent throws a
    // NullPointerException.
    BasePresenter_MembersInjector.injectLocalRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getLocalRepository()));
    // The module's provideView is called again on every inject, so the module decides whether
    // fragments share one HomeCallback.
    HomePresenter_MembersInjector.injectMView(instance, HomeModule_ProvideViewFactory.provideView(homeModule));
    HomePresenter_MembersInjector.injectRemoteRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getRemoteRepository()));
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectPresenter(instance, homePresenter());
    return instance;
  }

  public static final class Builder {
    private HomeModule homeModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both setters must run before build, or checkBuilderRequirement throws an
     * IllegalStateException naming the missing type.
     */
    public HomeModule.HomeComponent build() {
      Preconditions.checkBuilderRequirement(homeModule, HomeModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHomeModule_HomeComponent(homeModule, appComponent);
    }
  }
}
