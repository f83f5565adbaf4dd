/*
 * Carries non-null analytics info through the executor under one class-wide KEY, held in a backing
 * field per instance.
 */
package playback

import app.player.metadata.AnalyticsInfo
import executor.ExecutorValueReference

class AnalyticsInfoParameter(override val value: AnalyticsInfo) : ExecutorValueReference {
    override val key: ExecutorValueReference.ValueReferenceKey = KEY

    companion object KEY : ExecutorValueReference.ValueReferenceKey
}
