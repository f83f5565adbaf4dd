/*
 * Binds a user id to the coordinator's migration check, run later as a suspend call.
 */
package auth3

internal class ValidUserAfterMigrationRx(
        private val coordinator: AuthCoordinator,
        private val userId: String?
) {
    suspend operator fun invoke() = coordinator.validUserAfterMigrationIfNeeded(userId)
}
