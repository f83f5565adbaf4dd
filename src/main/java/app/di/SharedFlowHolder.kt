/*
 * Implements AuthUiEvents by returning, unchanged, the AuthLabelsProvider it was constructed with.
 */
package app.di

import app.authui.AuthLabelsProvider
import app.authui.AuthUiEvents

class SharedFlowHolder (val sourceFlow: AuthLabelsProvider) : AuthUiEvents 
{

    val sharedFlow = sourceFlow

    override fun getEvents(): AuthLabelsProvider 
	{
        return sharedFlow
    }
}
