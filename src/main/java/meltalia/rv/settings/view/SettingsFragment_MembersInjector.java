/*
 * Fills a SettingsFragment's presenter field: injectMembers asks the stored provider for a
 * SettingsPresenter on every call and passes it to the static injectPresenter, which other code
 * can also call with a presenter it already holds.
 */
package meltalia.rv.settings.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.settings.presenter.SettingsPresenter;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> presenterProvider) {
    return new SettingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns without a null check, so whatever presenter is passed, including null, replaces the
   * current one.
   */
  public static void injectPresenter(SettingsFragment instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
