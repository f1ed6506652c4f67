package util

object LookupUtils {
    // The filters; each has its preview in assets lut-preview/<type>.jpg
    enum class LookupType {
        ORIGINAL,
        WARM,
        COOL,
        MONO,
        SEPIA
    }

    fun getAllLookups(): List<LookupType> {
        return LookupType.values().toList()
    }
}
