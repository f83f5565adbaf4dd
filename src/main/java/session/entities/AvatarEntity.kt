package session.entities

/** A profile avatar as the profile load maps it (avatar/AvatarModel): its id, colour and image address. */
interface AvatarEntity {
    val id: String
    val color: Int
    val url: String
}
