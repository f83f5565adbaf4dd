/*
 * Declares a class that takes a content service as a plain constructor parameter and stores no
 * property.
 */
package app.asset

import no.tv2.android.lib.data.sumo.base.ContentService

class ContentServiceHolder(contentService: ContentService)
