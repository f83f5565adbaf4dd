package component

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.profiles2.ProfilesComponent
import app.profiles2.ProfilesGateway
import profile.state.ProfileMapper
import profile.state.SessionInfo
import session.SessionManager
import strings.StringProvider

/**
 * ProfilesCoreLibrary's builder of the profiles component: the library sets the gateway, the
 * account, the strings and the tracker; the SDK session's hook the context and the session manager.
 */
class CommonApiBuilder : ComponentBuilder, ProfileMapper<Any> {
    private lateinit var gateway: ProfilesGateway
    private lateinit var userService: UserService2
    private lateinit var strings: StringProvider
    private var tracker: AnalyticsTracker? = null
    private lateinit var context: Context
    private lateinit var sessionManager: SessionManager

    fun gateway(gateway: ProfilesGateway) = apply { this.gateway = gateway }
    fun userService(userService: UserService2) = apply { this.userService = userService }
    fun stringProvider(strings: StringProvider) = apply { this.strings = strings }
    fun tracker(tracker: AnalyticsTracker?) = apply { this.tracker = tracker }

    override fun setContext(context: Context): Any = apply { this.context = context }
    override fun map(sessionManager: SessionManager): Any = apply { this.sessionManager = sessionManager }
    override fun map(sessionInfo: SessionInfo): Any = this

    fun build() = Built(ProfilesComponent(context, gateway, userService, sessionManager, strings, tracker))

    /** The built graph: its one part is the profiles api. */
    class Built(private val profiles: ProfilesComponent) {
        fun profiles(): ProfilesComponent = profiles
    }
}
