package usecase

/** The user service's holder, under the name AccountRepository imports it by. */
typealias UserServiceHolder = sumo.mappers.UserServiceHolder
