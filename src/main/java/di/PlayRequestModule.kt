package di

/**
 * The play-request library's module: the object its factories (playrequest/PlayRequestFactories.kt)
 * are handed, as Dagger hands a module to its provider methods; it holds no state.
 */
class PlayRequestModule
