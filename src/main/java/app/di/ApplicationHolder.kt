/*
 * Wraps one Application instance in a plain holder class.
 */
package app.di

import android.app.Application

class ApplicationHolder(val application: Application)
