/*
 * Supplies a SettingsFragment with a SettingsPresenter: inject creates a fresh presenter through
 * SettingsPresenter_Factory.newInstance, sets its mView from SettingsModule.provieView, and stores
 * it in the fragment's presenter field. Unlike the Serie component, no repository is injected into
 * this presenter. The Builder must have both the module and an AppComponent before build succeeds.
 */
package meltalia.rv.settings.dagger;

import dagger.internal.Preconditions;

import meltalia.rv.base.daggerconfig.AppComponent;
import meltalia.rv.settings.presenter.SettingsPresenter;
import meltalia.rv.settings.presenter.SettingsPresenter_Factory;
import meltalia.rv.settings.presenter.SettingsPresenter_MembersInjector;
import meltalia.rv.settings.view.SettingsFragment;
import meltalia.rv.settings.view.SettingsFragment_MembersInjector;

public final class DaggerSettingsModule_SettingsComponent implements SettingsModule.SettingsComponent {
  private final DaggerSettingsModule_SettingsComponent settingsComponent = this;

  private final SettingsModule settingsModule;

  private DaggerSettingsModule_SettingsComponent(SettingsModule settingsModuleParam, AppComponent appComponentParam) {
    this.settingsModule = settingsModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once per inject, so two fragments never share a presenter instance.
   */
  private SettingsPresenter settingsPresenter() {
    return injectSettingsPresenter(SettingsPresenter_Factory.newInstance());
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
    // provieView runs for each presenter and throws NullPointerException if the module returns
    // null.
    SettingsPresenter_MembersInjector.injectMView(instance,
        SettingsModule_ProvieViewFactory.provieView(settingsModule));
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectPresenter(instance, settingsPresenter());
    return instance;
  }

  public static final class Builder {
    private SettingsModule settingsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when either setter was skipped; the setters throw
     * NullPointerException on a null argument.
     */
    public SettingsModule.SettingsComponent build() {
      Preconditions.checkBuilderRequirement(settingsModule, SettingsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSettingsModule_SettingsComponent(settingsModule, appComponent);
    }
  }
}
