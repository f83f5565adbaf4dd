package ui.viewmodel

/**
 * A result that a [BaseViewModel]'s loadData emits and reduce folds into the state.
 */
interface DataResult
