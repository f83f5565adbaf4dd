package app.logging

import java.io.File

/** The folders a release log tree writes to. */
interface LogTreeProvider {
    val cacheDir: File
    val logDir: File
}
