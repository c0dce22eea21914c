/*
 * Wires a NotesFragment to a new NotesPresenter. The Builder collects a NotesModule and the parent
 * AppComponent, and build() checks that both were set. inject() then creates a presenter, gives it
 * the LocalRepository from AppComponent and the view callback from the module, and stores it in
 * the fragment. Nothing is cached, so each inject call builds a fresh presenter and asks the
 * module for its view again.
 */
package meltalia.rv.player.dagger;

import dagger.internal.Preconditions;

import meltalia.rv.base.daggerconfig.AppComponent;
import meltalia.rv.base.presenter.BasePresenter_MembersInjector;
import meltalia.rv.player.presenter.NotesPresenter;
import meltalia.rv.player.presenter.NotesPresenter_Factory;
import meltalia.rv.player.presenter.NotesPresenter_MembersInjector;
import meltalia.rv.player.view.NotesFragment;
import meltalia.rv.player.view.NotesFragment_MembersInjector;

public final class DaggerNotesModule_NotesComponent implements NotesModule.NotesComponent {
  private final NotesModule notesModule;

  private final AppComponent appComponent;

  private final DaggerNotesModule_NotesComponent notesComponent = this;

  private DaggerNotesModule_NotesComponent(NotesModule notesModuleParam,
      AppComponent appComponentParam) {
      this.appComponent =appComponentParam;
      this.notesModule =notesModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

    /**
     * Uses the no-argument constructor and fills fields afterwards, so the presenter is fully
     * wired before the fragment receives it.
     */
    private NotesPresenter notesPresenter() {
        return injectNotesPresenter(NotesPresenter_Factory.newInstance());
    }

  @Override
  public void inject(NotesFragment fragment) {
    injectNotesFragment(fragment);
  }

    private NotesPresenter injectNotesPresenter(NotesPresenter instance) {
    // If AppComponent returns null for the repository, checkNotNullFromComponent throws instead of
    // injecting null.
    BasePresenter_MembersInjector.injectLocalRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getLocalRepository()));
    // The view comes from the module's provideView, and the factory's static helper checks it for
    // null.
    NotesPresenter_MembersInjector.injectMView(instance, NotesModule_ProvideViewFactory.provideView(notesModule));
    return instance;
  }

  private NotesFragment injectNotesFragment(NotesFragment instance) {
    NotesFragment_MembersInjector.injectPresenter(instance, notesPresenter());
    return instance;
  }

  public static final class Builder {
    private NotesModule notesModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder notesModule(NotesModule notesModule) {
        // A null module is rejected here at the setter, not later in build().
        this.notesModule = Preconditions.checkNotNull(notesModule);
        return this;
    }

    public Builder appComponent(AppComponent appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
    }

    public NotesModule.NotesComponent build() {
       // Both dependencies are required: if either setter was never called, build() throws and
       // names the missing class.
       Preconditions.checkBuilderRequirement(notesModule, NotesModule.class);
       Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNotesModule_NotesComponent(notesModule, appComponent);
    }
  }
}
