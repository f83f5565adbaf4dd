/*
 * Serializable player log event payload holding stream rules, client data and nullable VOD and
 * live progress; version, event name and originator have defaults.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class ProgressApi(
    val versions: List<String> = listOf("1.0"),
    val eventName: String = "player_log_event",
    val originator: String = "player",
    val streamRules: StreamRulesApi,
    val client: ClientApi,
    val progress: VodProgressApi?,
    val liveProgress: LiveProgressApi?
)
