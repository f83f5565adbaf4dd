package app.library

/**
 * PriorityLibrary is used give this library loading priority.
 * Library implementation that implements [PriorityLibrary] will be loaded first.
 */
interface PriorityLibrary : Library
