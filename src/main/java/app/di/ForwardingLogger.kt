/*
 * Implements b_2 by handing each message from a to delegate.log.
 */
package app.di

import app.factory2.Logger2
import cz.a_2.b_2

class ForwardingLogger(val delegate: Logger2) : b_2 
{   
	override fun a(message: String) 
	{     
		delegate.log(message)   
	}
}
