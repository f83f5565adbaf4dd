package h2

/** Dagger module for the weather API: OkHttp client, base URL, Apollo client and Fetcher; its factories only null-check it and build the objects. */
class a_2
