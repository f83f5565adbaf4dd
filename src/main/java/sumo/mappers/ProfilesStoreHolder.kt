/*
 * Wraps one ProfilesCache instance and adds no behaviour of its own.
 */
package sumo.mappers

import cache.ProfilesCache

class ProfilesStoreHolder(val profilesStore: ProfilesCache)
