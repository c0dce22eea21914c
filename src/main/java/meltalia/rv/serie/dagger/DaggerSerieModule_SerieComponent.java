/*
 * Builds the dependencies of a SerieFragment handed to inject: a new SeriePresenter is created,
 * given the LocalRepository exposed by AppComponent and the SerieCallback from
 * SerieModule.provideView, then stored in the fragment's presenter field. The Builder must receive
 * both the module and the AppComponent before build, and every inject call makes a fresh presenter
 * rather than reusing one.
 */
package meltalia.rv.serie.dagger;

import dagger.internal.Preconditions;

import meltalia.rv.base.daggerconfig.AppComponent;
import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.serie.presenter.SeriePresenter;
import meltalia.rv.serie.presenter.SeriePresenter_Factory;
import meltalia.rv.serie.presenter.SeriePresenter_MembersInjector;
import meltalia.rv.serie.view.SerieFragment;
import meltalia.rv.serie.view.SerieFragment_MembersInjector;

public final class DaggerSerieModule_SerieComponent implements SerieModule.SerieComponent {
  private final DaggerSerieModule_SerieComponent serieComponent = this;

  private final AppComponent appComponent;

  private final SerieModule serieModule;

  private DaggerSerieModule_SerieComponent(SerieModule serieModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.serieModule = serieModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private SeriePresenter seriePresenter() {
    return injectSeriePresenter(SeriePresenter_Factory.newInstance());
  }

  @Override
  public void inject(SerieFragment fragment) {
    injectSerieFragment(fragment);
  }

  private SeriePresenter injectSeriePresenter(SeriePresenter instance) {
    // The repository is fetched from the parent AppComponent at injection time, and
    // checkNotNullFromComponent throws NullPointerException if getLocalRepository returns null.
    BasePresenter_MembersInjector.injectLocalRepository(instance,
        Preconditions.checkNotNullFromComponent(appComponent.getLocalRepository()));
    // provideView is called again for each presenter, so the view is whatever SerieModule returns
    // at that moment; a null result is rejected.
    SeriePresenter_MembersInjector.injectMView(instance, SerieModule_ProvideViewFactory.provideView(serieModule));
    return instance;
  }

  private SerieFragment injectSerieFragment(SerieFragment instance) {
    SerieFragment_MembersInjector.injectPresenter(instance, seriePresenter());
    return instance;
  }

  public static final class Builder {
    private SerieModule serieModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder serieModule(SerieModule serieModule) {
      this.serieModule = Preconditions.checkNotNull(serieModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if serieModule or appComponent was never set; the setters
     * already reject null with NullPointerException.
     */
    public SerieModule.SerieComponent build() {
      Preconditions.checkBuilderRequirement(serieModule, SerieModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSerieModule_SerieComponent(serieModule, appComponent);
    }
  }
}
