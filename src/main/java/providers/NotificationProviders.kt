package providers

import app.notifications.NotificationHelper
import factories.ModuleFactory

/** The notification helper that the app's config module provides, as the push service asks for it. */
fun b2.f_2.toNotificationProvider(): NotificationHelper = ModuleFactory.provideNotificationHelper(this)
