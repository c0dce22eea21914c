/*
 * Dagger wiring for the splash screen: the module hands out the given view as SplashCallback, and
 * the nested component, built on AppComponent, injects SplashActivity.
 */
package meltalia.rv.splash.dagger

import dagger.Component
import dagger.Module
import dagger.Provides
import meltalia.rv.base.daggerconfig.ActivityScope
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.splash.callback.SplashCallback
import meltalia.rv.splash.view.SplashActivity

@Module
class SplashModule(private val mView: SplashCallback) {
    @Provides fun provideView() : SplashCallback { return mView }

    @ActivityScope
    @Component(dependencies = [AppComponent::class], modules = [SplashModule::class])
    interface SplashComponent{ fun inject(splashActivity: SplashActivity) }
}
