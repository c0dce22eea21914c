/*
 * Singleton Dagger component, built from AppModule, that hands out the local and remote
 * repositories, the Retrofit service and the navigation manager.
 */
package meltalia.rv.base.daggerconfig

import dagger.Component
import javax.inject.Singleton
import meltalia.rv.base.application.MainApplication
import meltalia.rv.base.retrofit.RetrofitService
import meltalia.rv.data.repositories.LocalRepository
import meltalia.rv.data.repositories.RemoteRepository
import meltalia.rv.utils.NavigationManager

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    val localRepository: LocalRepository
    val remoteRepository: RemoteRepository
    val retrofitService: RetrofitService
    val navigationManager: NavigationManager
    fun inject(mainApplication: MainApplication)
}
