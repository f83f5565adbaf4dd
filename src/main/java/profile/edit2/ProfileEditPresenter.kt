/*
 * Drives a profile edit form: requestSource loads profile options and, when the requested id
 * matches a profile, fills an edit state from it. UI actions then change that state through
 * applyConfig and tryPlay, and each visible change is published as a Loaded view state on
 * viewStates. Saving creates a new profile when no id was matched and edits the existing one
 * otherwise; success emits Dismissed. Error texts go to nameErrors and busy flags to loadingState,
 * and the Player overrides expose these streams. A save does nothing until options have loaded,
 * and stop cancels all pending network subscriptions.
 */
package profile.edit2

import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.player.Player
import app.profiles2.KidsProfileParam
import app.profiles2.ProfilesAnalyticsEvent
import app.util.Validators
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import dk.tallazo.android.stormgeo.R
import profile.model.ProfileAction
import profile.model.ProfileNavigationEvent
import profile.model.ProfileViewState
import session.entities.ProfileAvatar
import session.entities.ProfileOptions
import strings.StringProvider

/**
 * Presenter for profile edit
 *
 *
 */
class ProfileEditPresenter(
    private val authApi: UserService2,
    private val validator: Validators,
    private val stringProvider: StringProvider,
    private val analytics: AnalyticsTracker?
) : Player {

    // Relay that starts out holding false
    private val loadingState: hi.b_2<Boolean> = hi.b_2.createDefault(false)
    /**
     * These overrides hand out the internal streams under the interface's names: playback state is
     * navigationEvents, current item is viewStates, position is nameErrors, duration is
     * nameChanges.
     */
    override fun getPlaybackState(): hi.b_2<ProfileNavigationEvent> = this.navigationEvents

    override fun getCurrentItem(): hi.b_2<ProfileViewState> = this.viewStates

    override fun getPositionFlow(): hi.c_2<String> = this.nameErrors

    override fun getDurationFlow(): hi.c_2<String> = this.nameChanges

    /**
     * With colorIds [10, 20], i = 1 gives 20, while i = -1, i = 5 or options not yet loaded all
     * give 0.
     */
    override fun getIndexAt(i: Int) = this.profileOptions?.colorIds?.getOrNull(i) ?: 0

    /**
     * Working copy of the form; an index of -1 means nothing is chosen, and picking a colour or an
     * avatar clears the other index.
     */
    data class TempEditState(
        val id: String = "",
        val name: String = "",
        val color: Int = 0,
        val avatar: ProfileAvatar? = null,
        val colorIndex: Int = -1,
        val avatarIndex: Int = -1,
        val kidsProfile: Boolean = false,
        val nameError: String = ""
    ) {
        /**
         * An empty id means no loaded profile matched, so saving creates a profile instead of
         * editing one.
         */
        val isNewProfile get() = id.isEmpty()
    }

    private val navigationEvents: hi.b_2<ProfileNavigationEvent> = hi.b_2.create()
    private val viewStates: hi.b_2<ProfileViewState> = hi.b_2.create()
    private val nameChanges: hi.c_2<String> = hi.c_2.create()
    private val nameErrors: hi.c_2<String> = hi.c_2.create()

    /**
     * Collects every network subscription so stop can cancel them together.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Id from requestSource, matched against the loaded profiles.
     */
    private var profileId: String? = null

    private var editState = TempEditState()
    /**
     * Null until options load; doSaveState returns early while it is null.
     */
    private var profileOptions: ProfileOptions? = null
    /**
     * Runs after the next options load, then is reset to the no-op.
     */
    private var onProfileDataSuccess: () -> Unit = NoOpSuccessAction

    override fun requestSource(id: String, doOnProfileDataSuccess: () -> Unit) {
        // Resets the form and loading flag so nothing from an earlier request carries over.
        editState = TempEditState()
        loadingState.accept(false)

        profileId = id
        onProfileDataSuccess = doOnProfileDataSuccess

        disposables.add(
            authApi.getProfileOptions()
                .subscribe(
                    { this.doOnProfileDataSuccess(it) },
                    { doOnProfileOperationFailure(it) }
                )
        )
    }

    override fun tryPlay(raw: String, playWhenReady: Boolean, repeated: Boolean): Boolean {
        // Validation uses the trimmed name, but the untrimmed text is stored unless playWhenReady
        // or repeated is set; raw " Ann " with both false stores " Ann " and returns true.
        val profileName = raw.trim()
        val nameError = validateName(profileName)
        val safeName = if (playWhenReady || repeated) profileName else raw
        this.editState = editState.copy(name = safeName, nameError = nameError)
        publishState()
        return nameError.isEmpty()
    }

    override fun applyConfig(action: ProfileAction) {
        when (action) {
            is ProfileAction.Save -> {
                doSaveState()
            }
            is ProfileAction.Cancel -> {
                analytics?.logEvent(ProfilesAnalyticsEvent.NEW_PROFILE_ABORTED, null)
                viewStates.accept(ProfileViewState.Dismissed)
            }
            is ProfileAction.NameEdit -> {
                // Pushes the stored name onto nameChanges.
                nameChanges.accept(editState.name)
            }
            is ProfileAction.Delete -> {
                analytics?.logEvent(ProfilesAnalyticsEvent.DELETE_PROFILE, null)
                // Loading stays on until the delete finishes; both outcomes clear it, and a
                // failure is only logged.
                setLoading(true)
                val delete = authApi
                    .deleteProfile(editState.id)
                    .observeOn(AndroidSchedulers.mainThread())
                disposables.add(delete.subscribe({ onProfileDeleteSuccess() }, { setLoading(false); timber.log.Timber.e(it) }))
            }
            is ProfileAction.ColorSelected -> {
                selectColor(action.colorIndex)
            }
            is ProfileAction.AvatarSelected -> {
                val index = action.avatarIndex
                // Choosing the avatar already selected publishes nothing.
                if (index != editState.avatarIndex) {
                    // Choosing an avatar clears the colour selection
                    this.editState = editState.copy(colorIndex = -1, avatarIndex = index)
                    publishState()
                }
            }
            is ProfileAction.KidsToggled -> {
                if (action.kidsProfile != editState.kidsProfile) {
                    this.editState = editState.copy(kidsProfile = action.kidsProfile)
                    publishState()
                }
            }
        }
    }

    override fun playingFlow(): hi.b_2<Boolean> = loadingState

    override fun stop() {
        // clear, unlike dispose, leaves the container usable, so a later requestSource can add new
        // subscriptions.
        disposables.clear()
    }

    private fun doSaveState() {
        val options = profileOptions ?: return
        // The trimmed name is checked here too, so an empty name blocks the save even if tryPlay
        // was never called.
        val errorMessage = validateName(editState.name.trim())
        if (errorMessage.isNotEmpty()) {
            this.editState = editState.copy(nameError = errorMessage)
            publishState()
        } else {
            // An index of -1 gives null, so no colour or avatar is sent; colorIndex 2 sends
            // options.colors[2].
            val color = editState.colorIndex.takeIf { it >= 0 }?.let { options.colors[it] }
            val avatar = editState.avatarIndex.takeIf { it >= 0 }?.let { options.avatars[it].id }
            val editState = editState
            val saveOperation: io.reactivex.rxjava3.core.Completable

            // New profiles go through verifyPin without an id, existing ones through editAccount
            // with their id.
            if (editState.isNewProfile) {
                analytics?.trackEvent(
                    ProfilesAnalyticsEvent.NEW_PROFILE_CREATED,
                    KidsProfileParam.KIDS_PROFILE to editState.kidsProfile
                )
                saveOperation = authApi.verifyPin(
                    editState.name,
                    editState.kidsProfile,
                    color,
                    avatar
                )
            } else {
                saveOperation = authApi.editAccount(
                    editState.id,
                    editState.name,
                    editState.kidsProfile,
                    color,
                    avatar
                )
            }
            // Success clears loading and dismisses the form; failure clears loading and sends an
            // error text to nameErrors.
            setLoading(true)
            disposables.add(
                saveOperation.observeOn(AndroidSchedulers.mainThread()).subscribe({
                    onProfileEditSuccess()
                }, { doOnProfileOperationFailure(it) }))
        }
    }

    private fun publishState() {
        // Every field except the id is sent as one Loaded state.
        viewStates.accept(
            ProfileViewState.Loaded(
                editState.name,
                editState.nameError,
                editState.color,
                editState.avatar,
                editState.colorIndex,
                editState.avatarIndex,
                editState.kidsProfile
            )
        )
    }

    private fun setLoading(loading: Boolean) {
        loadingState.accept(loading)
    }

    private fun selectColor(index: Int) {
        if (index != editState.colorIndex) {
            // color comes from getIndexAt, so an index past the end of colorIds stores 0.
            this.editState = editState.copy(colorIndex = index, color = getIndexAt(index), avatarIndex = -1)
            publishState()
        }
    }


    private fun doOnProfileDataSuccess(
        profileOptions: ProfileOptions?
    ) {
        // Loading is cleared even when no options arrived.
        setLoading(false)

        // Null options skip the callback without replacing it.
        if (profileOptions == null) {
            return
        }
        this.profileOptions = profileOptions
        // An existing profile is edited from what it is now: its id, name, kids flag, colour and avatar.
        profileOptions.profiles.firstOrNull { it.id == profileId }?.let { profile ->
            val avatarIndex = profileOptions.avatars.indexOfFirst { it.id == profile.avatar.id }
            // A profile without an avatar shows its own colour, as a chosen colour clears the avatar.
            val colorIndex = if (avatarIndex < 0) profileOptions.colorIds.indexOf(profile.color) else -1
            // With avatars [a, b] and a profile using b, avatarIndex is 1, colorIndex -1 and color
            // getIndexAt(-1), which is 0.
            editState = editState.copy(id = profile.id, name = profile.name, kidsProfile = profile.isRestricted,
                avatarIndex = avatarIndex, avatar = profileOptions.avatars.getOrNull(avatarIndex),
                colorIndex = colorIndex, color = getIndexAt(colorIndex))
            publishState()
        }
        // The callback runs whether or not a profile matched, then the no-op replaces it so it
        // fires once per request.
        onProfileDataSuccess.invoke()
        onProfileDataSuccess = NoOpSuccessAction
    }

    private fun onProfileDeleteSuccess() {
        // A successful delete only clears loading; nothing is published or dismissed.
        setLoading(false)
    }

    private fun onProfileEditSuccess() {
        setLoading(false)
        viewStates.accept(ProfileViewState.Dismissed)
    }

    private fun doOnProfileOperationFailure(throwable: Throwable) {
        setLoading(false)
        timber.log.Timber.e(throwable)
        // A network error shows the network message, any other the general one
        nameErrors.accept(stringProvider.getString(
            if (throwable is java.io.IOException) R.string.auth_error_network else R.string.error_general_message))
    }

    /**
     * An empty string means the name is valid; otherwise the missing-name text from stringProvider
     * is returned.
     */
    private fun validateName(value: String): String {
        return if (validator.isBlank(value))
            stringProvider.getString(R.string.profile_validation_missing_name) else ""
    }
}
