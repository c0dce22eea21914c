/*
 * Dagger module holding the MainApplication instance; provides it as Application and creates one
 * NavigationManager, both cached as singletons in the component.
 */
package meltalia.rv.base.daggerconfig

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import meltalia.rv.base.application.MainApplication
import meltalia.rv.utils.NavigationManager

@Module
class AppModule(private val mainApplication: MainApplication) {

    @Provides
    @Singleton
    fun provideApplication(): Application = mainApplication

    @Provides
    @Singleton
    fun providesNavigationManager() = NavigationManager()
}
