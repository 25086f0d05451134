package app.people

/** The kind of people a people list shows (a list that switches between kinds tells its listener). */
enum class PeopleType
