package reactive

import io.reactivex.rxjava3.core.Single
import profile.state.ProfileState

/** ProfilesApi.getProfile's answer: the session's profile state once the profile is the active one. */
typealias ProfileStream = Single<ProfileState>
