package com.dravono.apps.feature.chat.video

/** The first letters of the first two words, upper case: "ada lovelace" gives "AL". */
fun toInitials(name: String): String =
    name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }
