/*
 * Wires a SplashActivity to a newly built SplashPresenter. Builder collects a SplashModule and an
 * AppComponent, and both must be set before build. Each inject call creates a presenter, fills its
 * local and remote repositories from the AppComponent and its view from the module, then stores it
 * in the activity. Nothing is cached, so every inject call yields a separate presenter and a fresh
 * provideView call.
 */
package meltalia.rv.splash.dagger;

import dagger.internal.Preconditions;

import meltalia.rv.base.daggerconfig.AppComponent;
import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.splash.presenter.SplashPresenter;
import meltalia.rv.splash.presenter.SplashPresenter_Factory;
import meltalia.rv.splash.presenter.SplashPresenter_MembersInjector;
import meltalia.rv.splash.view.SplashActivity;
import meltalia.rv.splash.view.SplashActivity_MembersInjector;

public final class DaggerSplashModule_SplashComponent implements SplashModule.SplashComponent {
  private final SplashModule splashModule;

  private final AppComponent appComponent;

  private final DaggerSplashModule_SplashComponent splashComponent = this;

  private DaggerSplashModule_SplashComponent(
      SplashModule splashModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.splashModule = splashModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  /**
   * Returns a new presenter each time; no state is kept between calls.
   */
  private SplashPresenter splashPresenter() {
    return injectSplashPresenter(SplashPresenter_Factory.newInstance());
  }

  private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
    // checkNotNullFromComponent throws if the AppComponent returns null for either repository, so
    // a missing binding fails here at inject time instead of later inside the presenter.
    BasePresenter_MembersInjector.injectLocalRepository(
        instance, Preconditions.checkNotNullFromComponent(appComponent.getLocalRepository()));
    SplashPresenter_MembersInjector.injectRemoteRepository(
        instance, Preconditions.checkNotNullFromComponent(appComponent.getRemoteRepository()));
    // The view comes straight from the module through SplashModule_ProvideViewFactory, which
    // rejects a null result.
    SplashPresenter_MembersInjector.injectMView(instance, SplashModule_ProvideViewFactory.provideView(splashModule));
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    // The presenter is fully filled before it is handed to the activity.
    SplashActivity_MembersInjector.injectPresenter(instance, splashPresenter());
    return instance;
  }

  public static final class Builder {
    private SplashModule splashModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder splashModule(SplashModule splashModule) {
      // A null module throws immediately here rather than at build.
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws if either setter was never called, so a component cannot exist without both
     * dependencies.
     */
    public SplashModule.SplashComponent build() {
      Preconditions.checkBuilderRequirement(splashModule, SplashModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSplashModule_SplashComponent(splashModule, appComponent);
    }
  }
}
