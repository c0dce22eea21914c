/*
 * Builds SettingsPresenter objects for Dagger: get creates a presenter with the no-argument
 * constructor, then sets its mView field through SettingsPresenter_MembersInjector, asking the
 * stored provider for a SettingsCallback on every call.
 */
package meltalia.rv.settings.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import meltalia.rv.settings.callback.SettingsCallback;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<SettingsCallback> mViewProvider;

  public SettingsPresenter_Factory(Provider<SettingsCallback> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Construction must come first because mView is a field filled after the object exists, not a
    // constructor argument.
    SettingsPresenter instance = newInstance();
    SettingsPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static SettingsPresenter_Factory create(Provider<SettingsCallback> mViewProvider) {
    return new SettingsPresenter_Factory(mViewProvider);
  }

  public static SettingsPresenter newInstance() {
    return new SettingsPresenter();
  }
}
