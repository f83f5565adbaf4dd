package app.profiles.config

/** The profile screens' layout choice: layoutTV2 is true for the compact form (no title or logo, smaller cells). */
class LayoutPreferences(val layoutTV2: Boolean)
