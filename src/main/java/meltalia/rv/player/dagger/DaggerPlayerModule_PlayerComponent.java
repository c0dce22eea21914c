/*
 * Wires a PlayerFragment to a new PlayerPresenter. The Builder takes a PlayerModule and the parent
 * AppComponent, and build() refuses to proceed unless both are present. inject() then constructs a
 * presenter, sets the LocalRepository exposed by AppComponent and the PlayerCallback from the
 * module, and hands the presenter to the fragment. No instance is kept, so a second inject call
 * creates another presenter and asks the module for the view again.
 */
package meltalia.rv.player.dagger;

import dagger.internal.Preconditions;

import meltalia.rv.base.daggerconfig.AppComponent;
import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.player.presenter.PlayerPresenter;
import meltalia.rv.player.presenter.PlayerPresenter_Factory;
import meltalia.rv.player.presenter.PlayerPresenter_MembersInjector;
import meltalia.rv.player.view.PlayerFragment;
import meltalia.rv.player.view.PlayerFragment_MembersInjector;

public final class DaggerPlayerModule_PlayerComponent implements PlayerModule.PlayerComponent {
  private final PlayerModule playerModule;

  private final AppComponent appComponent;

  private final DaggerPlayerModule_PlayerComponent playerComponent = this;

  private DaggerPlayerModule_PlayerComponent(PlayerModule playerModuleParam,
      AppComponent appComponentParam) {
      this.appComponent =appComponentParam;
      this.playerModule =playerModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

    /**
     * The presenter is constructed first and its fields are set afterwards, so the fragment never
     * sees it half-wired.
     */
    private PlayerPresenter playerPresenter() {
        return injectPlayerPresenter(PlayerPresenter_Factory.newInstance());
    }

  @Override
  public void inject(PlayerFragment fragment) {
    injectPlayerFragment(fragment);
  }

    private PlayerPresenter injectPlayerPresenter(PlayerPresenter instance) {
    // A null repository from AppComponent causes checkNotNullFromComponent to throw rather than
    // pass null on.
    BasePresenter_MembersInjector.injectLocalRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getLocalRepository()));
    // The view is read from the module's provideView each time, with the null check inside the
    // factory's static helper.
    PlayerPresenter_MembersInjector.injectMView(instance, PlayerModule_ProvideViewFactory.provideView(playerModule));
    return instance;
  }

  private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
    PlayerFragment_MembersInjector.injectPresenter(instance, playerPresenter());
    return instance;
  }

  public static final class Builder {
    private PlayerModule playerModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder playerModule(PlayerModule playerModule) {
        // Null is refused at the setter, so the error appears where the bad value is passed in.
        this.playerModule = Preconditions.checkNotNull(playerModule);
        return this;
    }

    public Builder appComponent(AppComponent appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
    }

    public PlayerModule.PlayerComponent build() {
       // If playerModule or appComponent was never supplied, build() throws and names the missing
       // class.
       Preconditions.checkBuilderRequirement(playerModule, PlayerModule.class);
       Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPlayerModule_PlayerComponent(playerModule, appComponent);
    }
  }
}
