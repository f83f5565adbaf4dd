/*
 * Makes the auth API a PriorityLibrary and adds no members.
 */
package app.auth.api

import app.library.PriorityLibrary

interface AuthApi : PriorityLibrary
