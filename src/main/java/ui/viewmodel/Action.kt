package ui.viewmodel

/**
 * An input sent to a [BaseViewModel] with sendAction.
 */
interface Action
