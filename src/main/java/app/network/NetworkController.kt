package app.network

/** The connectivity controller (NetworkMonitor) under the name NetworkApiModule gives it. */
typealias NetworkController = NetworkStatus

/** The network settings over the controller, under the name NetworkApiModule gives them. */
typealias NetworkControllerWrapper = NetworkStatusWrapper
