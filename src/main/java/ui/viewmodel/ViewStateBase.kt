/*
 * Declares an abstract base class that implements ViewState without adding members.
 */
package ui.viewmodel

abstract class ViewStateBase : ViewState
