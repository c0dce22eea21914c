/*
 * Hands the PlayerCallback given to the constructor to a Dagger graph whose nested component
 * depends on AppComponent and injects a PlayerFragment.
 */
package meltalia.rv.player.dagger

import dagger.Component
import dagger.Module
import dagger.Provides
import meltalia.rv.base.daggerconfig.ActivityScope
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.player.callback.PlayerCallback
import meltalia.rv.player.view.PlayerFragment

@Module
class PlayerModule(private val mView: PlayerCallback) {
    /**
     * Each injection receives the one callback instance held since construction.
     */
    @Provides
    fun provideView() = mView

    @ActivityScope
    @Component(dependencies = [AppComponent::class], modules = [PlayerModule::class])
    interface PlayerComponent {
        fun inject(fragment: PlayerFragment)
    }
}
