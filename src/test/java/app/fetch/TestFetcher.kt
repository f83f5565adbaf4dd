package app.fetch

import apollo.adapter.time.LocalDateAdapter
import apollo.adapter.time.OffsetDateTimeAdapter
import app.scalars.DateTime
import app.weather.model.Date2
import com.apollographql.apollo3.ApolloClient

/** A Fetcher on an ApolloClient built as the app builds it, for the server at [baseUrl]. */
fun testFetcher(baseUrl: String) = Fetcher(
    ApolloClient.Builder().serverUrl(baseUrl + "graphql")
        .addCustomScalarAdapter(DateTime.descriptor, OffsetDateTimeAdapter())
        .addCustomScalarAdapter(Date2.descriptor, LocalDateAdapter()).build()
)
