/*
 * Lets WorkManager build workers through a map from worker classes to providers. createWorker
 * loads the named class, takes the first map entry whose key is that class or a subtype of it, and
 * asks that provider's create2 for the worker. When no entry matches, it returns null.
 */
package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * WorkerFactory delegate used to inject Workers.
 */
class WorkerFactoryDelegate
    (
    val workerProviders: Map<Class<out ListenableWorker?>, Provider<app.di.WorkerProvider>>
) : WorkerFactory() 
{
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? 
	{


        val foundEntry =
            workerProviders.entries.firstOrNull {
                // Class.forName runs once per entry checked and throws ClassNotFoundException for
                // an unknown name.
                Class.forName(workerClassName).isAssignableFrom(it.key)
            } ?: return null



        return foundEntry.value.get().create2(appContext, workerParameters)
    }
}
