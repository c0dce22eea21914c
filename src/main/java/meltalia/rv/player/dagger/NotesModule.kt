/*
 * Hands the NotesCallback given to the constructor to a Dagger graph whose nested component
 * depends on AppComponent and injects a NotesFragment.
 */
package meltalia.rv.player.dagger

import dagger.Component
import dagger.Module
import dagger.Provides
import meltalia.rv.base.daggerconfig.ActivityScope
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.player.callback.NotesCallback
import meltalia.rv.player.view.NotesFragment

@Module
class NotesModule(private val mView: NotesCallback) {
    /**
     * Each injection receives the one callback instance held since construction.
     */
    @Provides
    fun provideView() = mView

    @ActivityScope
    @Component(dependencies = [AppComponent::class], modules = [NotesModule::class])
    interface NotesComponent {
        fun inject(fragment: NotesFragment)
    }
}
