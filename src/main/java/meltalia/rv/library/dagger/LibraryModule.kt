/*
 * Dagger wiring for the library screen. The module provides the LibraryCallback passed to its
 * constructor. The component depends on AppComponent and injects a LibraryFragment with that view
 * and its other dependencies.
 */
package meltalia.rv.library.dagger

import dagger.Component
import dagger.Module
import dagger.Provides

import meltalia.rv.base.daggerconfig.ActivityScope
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.library.callback.LibraryCallback
import meltalia.rv.library.view.LibraryFragment

@Module
public class LibraryModule  (
        private val mView: LibraryCallback
) {

    @Provides
    fun provideView(): LibraryCallback {
        return mView
    }

    @ActivityScope
    @Component(dependencies = [(AppComponent::class)], modules = [(LibraryModule::class)])
    interface LibraryComponent {
        fun inject(fragment: LibraryFragment)
    }
}
