/*
 * Each factory keeps its providers as a vararg array; get() calls every provider once, in order,
 * and passes the values by position to its creator, so the wiring must supply them in exactly the
 * creator's parameter order.
 */
package app.playback.process

import app.multistream.api.MultistreamPresentationApi
import app.playback.process.AssetProcessSet.AssetCreator
import app.playback.process.CastProcessSet.CastCreator
import app.playback.process.DownloadProcessSet.DownloadCreator
import app.playback.process.PlaybackProcessSet.PlaybackCreator
import javax.inject.Provider

/*
 * The four process sets' creators, from the providers PlayerApiFeature wires, in each creator's
 * argument order.
 */

class ProcessFactory(private vararg val inputs: Provider<*>) : Provider<CastCreator> {
    /**
     * Makes a new CastCreator on every get(); it reads indexes 0 to 16, so at least 17 providers
     * are needed, and fewer throw IndexOutOfBoundsException from the list lookup.
     */
    override fun get() = inputs.map { it.get() }.let {
        CastCreator(
            it[0] as MultistreamPresentationApi?, it[1].of(), it[2].of(), it[3].of(), it[4].of(), it[5].of(), it[6].of(),
            it[7].of(), it[8].of(), it[9].of(), it[10].of(), it[11].of(), it[12].of(), it[13].of(), it[14].of(), it[15].of(),
            it[16].of(),
        )
    }
}

class ProcessGroupFactory(private vararg val inputs: Provider<*>) : Provider<AssetCreator> {
    override fun get() = inputs.map { it.get() }.let {
        AssetCreator(it[0].of(), it[1].of(), it[2].of(), it[3].of(), it[4].of(), it[5].of(), it[6].of(), it[7].of())
    }
}

class ProcessManagerFactory(private vararg val inputs: Provider<*>) : Provider<DownloadCreator> {
    override fun get() = inputs.map { it.get() }.let {
        DownloadCreator(
            it[0].of(), it[1].of(), it[2].of(), it[3].of(), it[4].of(), it[5].of(), it[6].of(), it[7].of(), it[8].of(),
            it[9].of(), it[10].of(),
        )
    }
}

class ProcessCoordinatorFactory(private vararg val inputs: Provider<*>) : Provider<PlaybackCreator> {
    override fun get() = inputs.map { it.get() }.let { PlaybackCreator(it[0].of(), it[1].of(), it[2].of(), it[3].of()) }
}

/**
 * Casts without a check to whatever type the creator's parameter at that position expects, which
 * lets one list of Any? values fill parameters of different types.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.of(): T = this as T
