package model

import core.providers.ResolvedError
import permission.PermissionResult
import ui.viewmodel.ViewStateBase

/**
 * currentPage is the pager's page (0 location, 1 notifications). permissionState stays null until
 * the location permission has been asked for.
 */
data class OnboardingState(
    override val isLoading: Boolean = false,
    override val error: ResolvedError? = null,
    val currentPage: Int = 0,
    val permissionState: PermissionResult? = null
) : ViewStateBase()
