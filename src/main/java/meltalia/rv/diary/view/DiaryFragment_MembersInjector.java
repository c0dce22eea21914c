/*
 * Sets the presenter field of an existing DiaryFragment, either from a Provider of DiaryPresenter
 * through injectMembers or directly through the static injectPresenter that
 * DaggerDiaryModule_DiaryComponent calls.
 */
package meltalia.rv.diary.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.diary.presenter.DiaryPresenter;

public final class DiaryFragment_MembersInjector implements MembersInjector<DiaryFragment> {
  private final Provider<DiaryPresenter> presenterProvider;

  public DiaryFragment_MembersInjector(Provider<DiaryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DiaryFragment> create(Provider<DiaryPresenter> presenterProvider) {
    return new DiaryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DiaryFragment instance) {
    // Each injection takes a new value from the provider, so injecting the same fragment again can
    // replace its presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DiaryFragment instance, DiaryPresenter presenter) {
    instance.presenter = presenter;
  }
}
