package app.killswitch

/** PlayerApiFeature's name for the app info its builder gets from the SDK (profile.state.SessionInfo). */
typealias KillSwitchProvider = profile.state.SessionInfo
