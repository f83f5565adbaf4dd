package app.flow

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.Operation

/** The call's responses as a Flow; a failed fetch is thrown into the collector. */
fun <D : Operation.Data> ApolloCall<D>.awaitFlow() = toFlow()

fun <D : Operation.Data> ApolloCall<D>.prepareFlow() = toFlow()
