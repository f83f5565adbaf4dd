/*
 * Declares an abstract view state type that adds nothing to ViewStateBase.
 */
package ui.viewmodel

abstract class DefaultViewState : ViewStateBase()
