/*
 * Base for requests that turn urls and a config into a PermissionsController.
 */
package app.request

import permissioncontroller.PermissionsController
import permissions.PermissionsSource

abstract class BaseRequest : CurrentForecastMapper {

    /**
     * Reading either lateinit field before it is assigned throws an exception.
     */
    lateinit var urls : Array<String>
    lateinit var config: PermissionsSource

    abstract fun createTask(
        urls: Array<String>,
        config: PermissionsSource
    ): PermissionsController

}
