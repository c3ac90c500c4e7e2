package kg.yaros.officetime.models.enums

/**
 * Kind of a fix: the person arrived or left. value is what the server and the database store.
 */
enum class FixType(val value: String) {
    /**
     * Renaming a constant leaves its value, and so the stored data, unchanged.
     */
    arrive("arrive"),
    leave("leave")
}
