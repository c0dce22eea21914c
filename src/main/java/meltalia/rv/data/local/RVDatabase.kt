/*
 * Injected singleton that opens the database file once and exposes it through dataBase, which
 * stays unset until the injector calls postConstruct.
 */
package meltalia.rv.data.local

import androidx.room.Room
import javax.inject.Inject
import javax.inject.Singleton
import meltalia.rv.base.application.MainApplication

@Singleton
class RVDatabase @Inject constructor() {

    lateinit var dataBase : AppDatabase

    @Inject
    fun postConstruct(){

        // Main-thread queries are allowed, so the DAOs can be called without a background thread.
        dataBase = Room.databaseBuilder(MainApplication.getApplicationInstance().getContext(), AppDatabase::class.java, "rv-database")
                .allowMainThreadQueries()
                .build()
    }
}
