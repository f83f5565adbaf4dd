/*
 * Holds an AppCoroutineDispatchers instance under the property name repository.
 */
package app.di

import app.coroutines.AppCoroutineDispatchers

class RepositoryHolder(val repository: AppCoroutineDispatchers)
