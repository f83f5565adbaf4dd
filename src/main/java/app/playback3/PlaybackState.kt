/*
 * Models a playback outcome as one of three closed cases: an unknown state with optional message
 * and asset name, a load result, or a play result, the latter two carrying a code string, an
 * optional throwable and an optional message. Each case compares and hashes on all its fields and
 * prints under a short name without the State suffix.
 */
package app.playback3

sealed class PlaybackState {
    class UnknownState(val message: String? = null, val assetName : String? = null) : PlaybackState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnknownState) return false

            if (message != other.message) return false
            if (assetName != other.assetName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = message?.hashCode() ?: 0
            result = 31 * result + (assetName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Unknown(message=$message, assetName=$assetName)"
        }
    }

    /**
     * emptyTag defaults to false and takes part in equality; it hashes as 1 or 0.
     */
    class LoadState(val code: String, val error: Throwable?, val message: String? = null, val emptyTag: Boolean = false) : PlaybackState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadState) return false

            if (code != other.code) return false
            // Throwable does not override equals, so unless the error class does, two LoadStates
            // built with different exception instances are unequal even with the same code and
            // message.
            if (error != other.error) return false
            if (message != other.message) return false
            if (emptyTag != other.emptyTag) return false

            return true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + (error?.hashCode() ?: 0)
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + (if (emptyTag) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Load(code=$code, error=$error, message=$message, emptyTag=$emptyTag)"
        }
    }

    class PlayState(val code: String, val error: Throwable?, val message: String? = null) : PlaybackState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlayState) return false

            if (code != other.code) return false
            // As in LoadState, the error compares by the throwable's own equals, which is identity
            // for exceptions that do not override it.
            if (error != other.error) return false
            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + (error?.hashCode() ?: 0)
            result = 31 * result + (message?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Play(code=$code, error=$error, message=$message)"
        }
    }
}
