package media

enum class MediaType {
    IMAGE,
    VIDEO
}
