/*
 * Wires the main screen: the Builder needs only an AppComponent, and inject() builds a new
 * MainPresenter, gives it the AppComponent's local repository through the base presenter injector,
 * and stores it in the activity. The MainModule is never kept, so nothing the module provides,
 * such as its view callback, reaches the presenter from here.
 */
package meltalia.rv.main.dagger;

import dagger.internal.Preconditions;

import meltalia.rv.base.daggerconfig.AppComponent;
import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.main.presenter.MainPresenter;
import meltalia.rv.main.presenter.MainPresenter_Factory;
import meltalia.rv.main.view.MainActivity;
import meltalia.rv.main.view.MainActivity_MembersInjector;

public final class DaggerMainModule_MainComponent implements MainModule.MainComponent {
  private final DaggerMainModule_MainComponent mainComponent = this;

  private final AppComponent appComponent;

  private DaggerMainModule_MainComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  private MainPresenter mainPresenter() {
    return injectMainPresenter(MainPresenter_Factory.newInstance());
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  private MainPresenter injectMainPresenter(MainPresenter instance) {
    // Only the local repository is set; a null from the AppComponent throws here through
    // checkNotNullFromComponent.
    BasePresenter_MembersInjector.injectLocalRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getLocalRepository()));
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectPresenter(instance, mainPresenter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    @Deprecated
    public Builder mainModule(MainModule mainModule) {
      Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MainModule.MainComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMainModule_MainComponent(appComponent);
    }
  }
}
