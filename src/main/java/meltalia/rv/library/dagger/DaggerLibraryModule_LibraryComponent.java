/*
 * Wires the library screen: the Builder collects a LibraryModule and an AppComponent, and build()
 * throws if either is missing. inject() then creates a new LibraryPresenter, gives it the view
 * callback from the module's provideView() and the local repository from the AppComponent, and
 * stores it in the fragment. No presenter is cached, so every inject() call builds a fresh one and
 * queries the module and the AppComponent again.
 */
package meltalia.rv.library.dagger;

import dagger.internal.Preconditions;

import meltalia.rv.base.daggerconfig.AppComponent;
import meltalia.rv.library.presenter.LibraryPresenter;
import meltalia.rv.library.presenter.LibraryPresenter_Factory;
import meltalia.rv.library.presenter.LibraryPresenter_MembersInjector;
import meltalia.rv.library.view.LibraryFragment;
import meltalia.rv.library.view.LibraryFragment_MembersInjector;

public final class DaggerLibraryModule_LibraryComponent implements LibraryModule.LibraryComponent {
  private final DaggerLibraryModule_LibraryComponent libraryComponent = this;

  private final LibraryModule libraryModule;

  private final AppComponent appComponent;

  private DaggerLibraryModule_LibraryComponent(LibraryModule libraryModuleParam,
      AppComponent appComponentParam) {
    this.libraryModule = libraryModuleParam;
    this.appComponent = appComponentParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  private LibraryPresenter libraryPresenter() {
    return injectLibraryPresenter(LibraryPresenter_Factory.newInstance());
  }

  @Override
  public void inject(LibraryFragment fragment) {
    injectLibraryFragment(fragment);
  }

  private LibraryPresenter injectLibraryPresenter(LibraryPresenter instance) {
    LibraryPresenter_MembersInjector.injectMView(instance, LibraryModule_ProvideViewFactory.provideView(libraryModule));
    // checkNotNullFromComponent throws if the AppComponent returns null, so a missing repository
    // fails at injection time rather than later inside the presenter.
    LibraryPresenter_MembersInjector.injectLocalRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getLocalRepository()));
    return instance;
  }

  private LibraryFragment injectLibraryFragment(LibraryFragment instance) {
    LibraryFragment_MembersInjector.injectPresenter(instance, libraryPresenter());
    return instance;
  }

  public static final class Builder {
    private LibraryModule libraryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder libraryModule(LibraryModule libraryModule) {
      // Null is rejected here at once, so build() only has to catch a setter that was never
      // called.
      this.libraryModule = Preconditions.checkNotNull(libraryModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public LibraryModule.LibraryComponent build() {
      Preconditions.checkBuilderRequirement(libraryModule, LibraryModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerLibraryModule_LibraryComponent(libraryModule, appComponent);
    }
  }
}
