/*
 * Makes DiaryPresenter objects from two providers: get constructs one with the no-argument
 * constructor, then sets its view and LocalRepository through DiaryPresenter_MembersInjector.
 * DaggerDiaryModule_DiaryComponent calls newInstance and the injector's static setters directly
 * instead of get.
 */
package meltalia.rv.diary.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.diary.callback.DiaryCallback;

public final class DiaryPresenter_Factory implements Factory<DiaryPresenter> {
  private final Provider<DiaryCallback> mViewProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public DiaryPresenter_Factory(Provider<DiaryCallback> mViewProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.mViewProvider = mViewProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public DiaryPresenter get() {
    DiaryPresenter instance = newInstance();
    // The view is set before the repository. Each get pulls new values from both providers, so
    // sharing depends on how those providers are scoped.
    DiaryPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    DiaryPresenter_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    return instance;
  }

  public static DiaryPresenter_Factory create(Provider<DiaryCallback> mViewProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new DiaryPresenter_Factory(mViewProvider, localRepositoryProvider);
  }

  public static DiaryPresenter newInstance() {
    return new DiaryPresenter();
  }
}
