package app.playback.process

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver

/* The forms the cast set reads a provider's node in. */
val ProcessProvider<*>.requirements: ProcessResolver.ProcessNode get() = node
fun ProcessResolver.ProcessNode.getKey() = requiredKey
