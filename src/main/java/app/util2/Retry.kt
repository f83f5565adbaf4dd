package app.util2

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.exception.ApolloNetworkException
import kotlinx.coroutines.flow.retry

/** The call's responses as a Flow, fetched again up to twice when the network (IO) fails. */
fun <D : Operation.Data> ApolloCall<D>.withRetry() = toFlow().retry(2) { it is ApolloNetworkException }
