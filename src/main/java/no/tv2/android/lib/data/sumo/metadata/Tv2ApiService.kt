package no.tv2.android.lib.data.sumo.metadata

/** The service over the metadata API that the play-request library's services hand out. */
class Tv2ApiService(private val tv2Api: Tv2Api)
