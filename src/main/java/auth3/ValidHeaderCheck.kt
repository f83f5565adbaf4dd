/*
 * Yields true when the coordinator's current strategy gives a non-empty session.
 */
package auth3

internal class ValidHeaderCheck(private val coordinator: AuthCoordinator) {
    suspend operator fun invoke() = coordinator.strategy.fetchSession().isNullOrEmpty().not()
}
