package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * WorkerFactory provider used to map Worker classes.
 */
interface WorkerProvider 
{
    // Builds a worker for one mapped class; the result may be null.
    fun create2(appContext: Context, params: WorkerParameters): ListenableWorker?
}
