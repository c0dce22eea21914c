/*
 * Hands the MainCallback given to the constructor to a Dagger graph whose nested component also
 * depends on AppComponent and injects a MainActivity.
 */
package meltalia.rv.main.dagger

import dagger.Component
import dagger.Module
import dagger.Provides
import meltalia.rv.base.daggerconfig.ActivityScope
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.main.callback.MainCallback
import meltalia.rv.main.view.MainActivity

@Module
class MainModule(private val mView: MainCallback) {
    /**
     * Each injection receives the one instance held since construction.
     */
    @Provides
    fun provideView() = mView

    @ActivityScope
    @Component(dependencies = [AppComponent::class], modules = [MainModule::class])
    interface MainComponent {
        fun inject(mainActivity: MainActivity)
    }
}
