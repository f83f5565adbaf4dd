/*
 * Defines a source of process providers, and a creator contract whose create() builds one such
 * source.
 */
package app.playback.process

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver

interface ProcessSetProvider {
    fun getProcesses() : Set<ProcessProvider<out ProcessResolver>>

    interface Creator<ProcessSet : ProcessSetProvider> {
        fun create() : ProcessSet
    }

    abstract class BaseCreator<ProcessSet : ProcessSetProvider>() : Creator<ProcessSet>
}
