/*
 * Gives a SerieFragment its SeriePresenter: injectMembers takes one from the Provider and passes
 * it to injectPresenter, which the Serie component also calls directly with a presenter it
 * assembled.
 */
package meltalia.rv.serie.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import meltalia.rv.serie.presenter.SeriePresenter;

public final class SerieFragment_MembersInjector implements MembersInjector<SerieFragment> {
  private final Provider<SeriePresenter> presenterProvider;

  public SerieFragment_MembersInjector(Provider<SeriePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SerieFragment> create(
      Provider<SeriePresenter> presenterProvider) {
    return new SerieFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SerieFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SerieFragment instance, SeriePresenter presenter) {
    // This is a plain field write; the presenter is not checked for null here.
    instance.presenter = presenter;
  }
}
