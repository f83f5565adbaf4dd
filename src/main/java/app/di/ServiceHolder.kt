/*
 * Holds a ResourceCallback instance under the property name service.
 */
package app.di

import app.resource.ResourceCallback

class ServiceHolder(val service: ResourceCallback)
