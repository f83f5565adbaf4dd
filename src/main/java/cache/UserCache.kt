/*
 * Stores the user and subscription as JSON strings, and the last update time as a long, in the
 * private "user_cache" preferences file, which is opened lazily. Each property read decodes the
 * stored string again through the codec. saveUser writes the user and the timestamp. update writes
 * all three values from a LoggedIn state.
 */
package cache

import app.session2.AuthState

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.codec.ValueCodec
import session.entities.SubscriptionInfo
import session.entities.UserInfo

class UserCache(
    private val context : Context,
    private val json: ValueCodec
) {
private val preferences: SharedPreferences by lazy {
    context.getSharedPreferences("user_cache",
        Context.MODE_PRIVATE)
}

    /**
     * Null when no subscription has been stored.
     */
    val subscription: SubscriptionInfo?
        get() = preferences.getString(KEY_SUBSCRIPTION, null)?.let {
            json.readValue(SubscriptionInfo.Serializer, it)
        }

    /**
     * 0 when no update time has been written.
     */
    val lastUpdateTimestamp: Long
        get() = preferences.getLong(KEY_TIMESTAMP_LAST_UPDATE_V3, 0)

    val user: UserInfo?
        get() = preferences.getString(KEY_USER, null)?.let {
            json.readValue(UserInfo.UserInfoSerializer, it)
        }

    /**
     * Leaves any stored subscription as it is, so that subscription can be older than the new
     * user.
     */
    fun saveUser(userInfo : UserInfo, timestamp: Long){
        // Both values are written in one editor and applied together.
        preferences.edit {
            putString(KEY_USER, json.serialize(UserInfo.UserInfoSerializer, userInfo))
            putLong(KEY_TIMESTAMP_LAST_UPDATE_V3, timestamp)
        }
    }

    private companion object {
        /**
         * These strings are the keys already on disk; renaming them makes stored data unreadable.
         */
        const val KEY_SUBSCRIPTION = "KEY_SUBSCRIPTION"
        const val KEY_TIMESTAMP_LAST_UPDATE_V3 = "KEY_TIMESTAMP_LAST_UPDATE_V3"
        const val KEY_USER = "KEY_USER"
    }
    // The preferences, for the flags AccountRepository keeps beside the user and UserController's
    // clearing at logout.
    @JvmName("sharedPreferences")
    fun getPreferences(): SharedPreferences = preferences

    /**
     * Stores a fresh session: the user, its subscription and the time of the refresh.
     */
    fun update(state: AuthState.LoggedIn) {
        preferences.edit {
            putString(KEY_USER, json.serialize(UserInfo.UserInfoSerializer, state.userInfo))
            putString(KEY_SUBSCRIPTION, json.serialize(SubscriptionInfo.Serializer, state.subscriptionInfo))
            putLong(KEY_TIMESTAMP_LAST_UPDATE_V3, state.timeStampLastUpdate)
        }
    }
}
