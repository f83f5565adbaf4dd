/*
 * Takes seven constructor dependencies for Auth0 work: data API, codec, config, ticker factory,
 * date provider, dispatchers and credentials. It declares no body or members.
 */
package auth5

import app.auth.config.Auth0Config
import app.coroutines.AppCoroutineDispatchers
import app.util.TickerFactory
import b2.f_2
import javax.inject.Provider
import json.JsonCodec
import t7.c_2

class Auth0Repository(
    private val auth0DataApi: Auth0DataApi,
    private val json: JsonCodec,
    private val config: Auth0Config,
    private val timeMarkProvider: TickerFactory,
    private val dateProvider: Provider<f_2>,
    private val appDispatchers: AppCoroutineDispatchers,
    private val credentialsManager: c_2
)
