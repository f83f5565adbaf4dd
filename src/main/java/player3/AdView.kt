package player3

/**
 * A view that shows an ad over the player; the controls' visibility coordinator leaves it alone.
 */
interface AdView
