/*
 * Sets the mView field of an existing SettingsPresenter, either from the stored provider via
 * injectMembers or directly through the static injectMView, which SettingsPresenter_Factory also
 * calls.
 */
package meltalia.rv.settings.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.settings.callback.SettingsCallback;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<SettingsCallback> mViewProvider;

  public SettingsPresenter_MembersInjector(Provider<SettingsCallback> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SettingsPresenter> create(
      Provider<SettingsCallback> mViewProvider) {
    return new SettingsPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    injectMView(instance, mViewProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument is stored as is and replaces
   * any earlier view.
   */
  public static void injectMView(SettingsPresenter instance, SettingsCallback mView) {
    instance.mView = mView;
  }
}
