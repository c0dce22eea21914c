/*
 * Wires a DiaryFragment for Dagger from a DiaryModule and an AppComponent given to the Builder.
 * Each inject call builds a fresh DiaryPresenter, fills its view from the module and its
 * LocalRepository from the AppComponent, and stores it in the fragment's presenter field. No
 * presenter is cached, so two inject calls give two fragments separate presenters.
 */
package meltalia.rv.diary.dagger;

import dagger.internal.Preconditions;

import meltalia.rv.base.daggerconfig.AppComponent;
import meltalia.rv.diary.presenter.DiaryPresenter;
import meltalia.rv.diary.presenter.DiaryPresenter_Factory;
import meltalia.rv.diary.presenter.DiaryPresenter_MembersInjector;
import meltalia.rv.diary.view.DiaryFragment;
import meltalia.rv.diary.view.DiaryFragment_MembersInjector;

public final class DaggerDiaryModule_DiaryComponent implements DiaryModule.DiaryComponent {
  private final DiaryModule diaryModule;

  private final DaggerDiaryModule_DiaryComponent diaryComponent = this;

  private final AppComponent appComponent;

  private DaggerDiaryModule_DiaryComponent(DiaryModule diaryModuleParam,
      AppComponent appComponentParam) {
    this.diaryModule = diaryModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new presenter on every call with the no-argument constructor, and injectDiaryPresenter
   * then sets its fields.
   */
  private DiaryPresenter diaryPresenter() {
    return injectDiaryPresenter(DiaryPresenter_Factory.newInstance());
  }

  @Override
  public void inject(DiaryFragment fragment) {
    injectDiaryFragment(fragment);
  }

  private DiaryPresenter injectDiaryPresenter(DiaryPresenter instance) {
    DiaryPresenter_MembersInjector.injectMView(instance, DiaryModule_ProvideViewFactory.provideView(diaryModule));
    // A null LocalRepository from the AppComponent throws a NullPointerException here instead of
    // leaving the presenter half wired.
    DiaryPresenter_MembersInjector.injectLocalRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getLocalRepository()));
    return instance;
  }

  private DiaryFragment injectDiaryFragment(DiaryFragment instance) {
    DiaryFragment_MembersInjector.injectPresenter(instance, diaryPresenter());
    return instance;
  }

  public static final class Builder {
    private DiaryModule diaryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder diaryModule(DiaryModule diaryModule) {
      this.diaryModule = Preconditions.checkNotNull(diaryModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DiaryModule.DiaryComponent build() {
      // Build throws IllegalStateException if either setter was never called, and the setters
      // reject null with a NullPointerException.
      Preconditions.checkBuilderRequirement(diaryModule, DiaryModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerDiaryModule_DiaryComponent(diaryModule, appComponent);
    }
  }
}
