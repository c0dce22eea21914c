/*
 * Supplies the settings screen's callback to Dagger and declares the component, built on the
 * app-wide component, that injects the settings fragment.
 */
package meltalia.rv.settings.dagger

import dagger.Component
import dagger.Module
import dagger.Provides
import meltalia.rv.base.daggerconfig.ActivityScope
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.settings.callback.SettingsCallback
import meltalia.rv.settings.view.SettingsFragment

@Module
class SettingsModule(private val mView: SettingsCallback) {

    /**
     * Returns the callback given to the constructor, so every SettingsCallback injected through
     * this module is that same instance.
     */
    @Provides
    fun provieView(): SettingsCallback{
        return this.mView
    }


    @ActivityScope
    @Component(dependencies = [AppComponent::class], modules = [SettingsModule::class])
    interface SettingsComponent {
        fun inject(fragment: SettingsFragment)
    }

}
