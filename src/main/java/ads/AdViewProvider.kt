package ads

/** The player's ad view provider, under the name the ads files write it with. */
typealias AdViewProvider = com.google.android.exoplayer2.ui.AdViewProvider
