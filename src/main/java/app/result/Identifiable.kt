/*
 * Request result that exposes a nullable id; ErrorResult and ParamsResult fix it at null.
 */
package app.result

interface Identifiable : RequestResult {
    val id: String?
}
