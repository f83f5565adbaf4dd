/*
 * Session-store contract that both token handlers implement; it adds no members of its own.
 */
package auth3

import app.session3.SessionStore

interface AuthHandler : SessionStore
