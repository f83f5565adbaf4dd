/*
 * Declares a marker interface that adds nothing beyond Startable.
 */
package app.user

import app.library.Startable

interface UserApiExtension : Startable
