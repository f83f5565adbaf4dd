package app.user2

import `is`.UserCache
import app.session2.AuthState
import fr.Clock
import sumo.mappers.LoginUseCase
import sumo.mappers.UserLoginUseCase
import session.entities.AccessType
import session.entities.SubscriptionInfo
import session.entities.UserInfo

/**
 * Every dependency is a public property, so callers can reach each use case directly.
 */
class UserSessionRepository(
    val userStore: UserCache,
    val loginUseCase: LoginUseCase,
    val registerUseCase: UserLoginUseCase,
    val userRefreshUseCase: UserRefreshUseCase,
    val subscriptionUseCase: ProductsRepository,
    val clock: Clock,
) {

    /**
     * Loads the user's order and simple order, retrying up to two times, and maps them to a
     * logged-in state.
     */
    fun observeSubscriptionState(userInfo: UserInfo): lm.m_2<AuthState.LoggedIn> {
        val userId = userInfo.id
        // Both lookups use the same userId. The combine lambda builds the result from the first
        // value's name and end date and never reads the simple-order value.
        return subscriptionUseCase.productsService.getOrder(userId)
            .g { order -> ProductsRepository.SubscriptionNameAndEndDate(order.name, order.endDate) }
            .i { ProductsRepository.EMPTY_SUBSCRIPTION }
            .o(subscriptionUseCase.productsService.getSimpleOrder(userId)) { subscription, _ ->
                DEFAULT_USER_INFO.copy(name = subscription.name, renewalDate = subscription.endDate)
            }
            .j(2L)
            .i { DEFAULT_USER_INFO }
            .g { AuthState.LoggedIn(userInfo, it) }
            .c { userStore.update(it) }
    }

    companion object {
        /**
         * Fallback for when nothing could be read: SVOD access, empty name, no renewal date, id 0
         * and no entitlements.
         */
        private val DEFAULT_USER_INFO = session.entities.SubscriptionInfo(
            accessType = AccessType.SVOD,
            name = "",
            renewalDate = null,
            id = 0,
            entitlements = emptyList(),
            entitlementPackages = emptyList(),
        )
    }
}
