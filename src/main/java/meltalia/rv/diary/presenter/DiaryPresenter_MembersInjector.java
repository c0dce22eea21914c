/*
 * Fills the mView and localRepository fields of a constructed DiaryPresenter. injectMembers pulls
 * one value from each provider, and both DaggerDiaryModule_DiaryComponent and
 * DiaryPresenter_Factory call the static setters.
 */
package meltalia.rv.diary.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.data.repositories.LocalRepository;
import meltalia.rv.diary.callback.DiaryCallback;

public final class DiaryPresenter_MembersInjector implements MembersInjector<DiaryPresenter> {
  private final Provider<DiaryCallback> mViewProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public DiaryPresenter_MembersInjector(Provider<DiaryCallback> mViewProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.mViewProvider = mViewProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  public static MembersInjector<DiaryPresenter> create(Provider<DiaryCallback> mViewProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new DiaryPresenter_MembersInjector(mViewProvider, localRepositoryProvider);
  }

  @Override
  public void injectMembers(DiaryPresenter instance) {
    // The view is set before the repository, so if the repository provider throws, mView is
    // already set and localRepository is not.
    injectMView(instance, mViewProvider.get());
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  /**
   * These are direct field writes with no null check; the component checks the repository before
   * calling, and the module factory checks the view.
   */
  public static void injectMView(DiaryPresenter instance, DiaryCallback mView) {
    instance.mView = mView;
  }

  public static void injectLocalRepository(DiaryPresenter instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }
}
