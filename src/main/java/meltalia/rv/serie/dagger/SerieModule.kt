/*
 * Dagger wiring for the series screen. The module gives its constructor's SerieCallback to
 * anything that injects one. The nested component, built on AppComponent's dependencies, injects
 * SerieFragment.
 */
package meltalia.rv.serie.dagger

import dagger.Component
import dagger.Module
import dagger.Provides
import meltalia.rv.base.daggerconfig.ActivityScope
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.serie.callback.SerieCallback
import meltalia.rv.serie.view.SerieFragment

@Module
class SerieModule(private val mView: SerieCallback) {

    @Provides
    fun provideView(): SerieCallback {
        return mView
    }

    /**
     * Instances are scoped with ActivityScope.
     */
    @ActivityScope
    @Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(SerieModule::class))
    interface SerieComponent {
        fun inject(fragment: SerieFragment)
    }
}
