package meltalia.rv.home.dagger

import dagger.Component
import dagger.Module
import dagger.Provides
import meltalia.rv.base.daggerconfig.ActivityScope
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.home.callback.HomeCallback
import meltalia.rv.home.view.HomeFragment

/**
 * Hands the view passed at construction to whatever injects HomeCallback, so the presenter calls
 * back into that same instance.
 */
@Module
class HomeModule(private val mView: HomeCallback) {

    @Provides
    fun provideView(): HomeCallback = mView

    /**
     * This dagger component connects the presentation layer with the presenter so it can be instantiated
     */
    @ActivityScope
    @Component(dependencies = [AppComponent::class], modules = [HomeModule::class])
    interface HomeComponent {
        fun inject(homeFragment: HomeFragment)
    }
}
