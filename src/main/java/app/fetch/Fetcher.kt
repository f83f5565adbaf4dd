package app.fetch

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Query

/**
 * The repositories' one way to the GraphQL server: each call builds an ApolloCall for a query on
 * the app's ApolloClient, which the caller turns into a Flow of responses.
 * clearCache and shouldCache change nothing: no Apollo cache module is on the class path, so every
 * call goes to the server.
 */
class Fetcher(private val apolloClient: ApolloClient) {

    fun <D : Query.Data> fetch(query: Query<D>, clearCache: Boolean = false): ApolloCall<D> =
        apolloClient.query(query)

    /**
     * Each header is sent as given, on this call only.
     */
    fun <D : Query.Data> query(
        query: Query<D>,
        headers: Map<String, String> = emptyMap(),
        shouldCache: Boolean = false
    ): ApolloCall<D> =
        headers.entries.fold(apolloClient.query(query)) { call, (name, value) -> call.addHttpHeader(name, value) }
}
