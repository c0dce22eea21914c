/*
 * Dagger wiring for the diary screen: the module hands the view given at construction to anything
 * needing a DiaryCallback, and the nested component, built on AppComponent, injects a
 * DiaryFragment.
 */
package meltalia.rv.diary.dagger

import dagger.Component
import dagger.Module
import dagger.Provides

import meltalia.rv.base.daggerconfig.ActivityScope
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.diary.callback.DiaryCallback
import meltalia.rv.diary.view.DiaryFragment

@Module
class DiaryModule(private val mView: DiaryCallback) {

    @Provides
    fun provideView(): DiaryCallback = mView

    @ActivityScope
    @Component(dependencies = [AppComponent::class], modules = [DiaryModule::class])
    interface DiaryComponent {
        fun inject(fragment: DiaryFragment)
    }
}
