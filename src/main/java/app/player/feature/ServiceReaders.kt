package app.player.feature

import playrequest.SumoServices

/* The play-request library's services as install reads them. */
val SumoServices.contentService get() = getContentService()
val SumoServices.playService get() = getPlayService()
val SumoServices.userService get() = getUserService()
val SumoServices.tv2ApiService get() = getTv2ApiService()
