/*
 * Carries download info to the executor under this class's single KEY; as a plain class, its
 * equality is identity.
 */
package playback

import app.offline.DownloadInfo2
import executor.ExecutorValueReference

class DownloadInfoParameter(override val value: DownloadInfo2) : ExecutorValueReference {
    override val key: ExecutorValueReference.ValueReferenceKey = KEY

    companion object KEY : ExecutorValueReference.ValueReferenceKey
}
