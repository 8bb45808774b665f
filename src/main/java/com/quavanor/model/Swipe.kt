/*
 * Swipe outcomes, each pairing a display label with a numeric code.
 */
package com.quavanor.model

enum class Swipe(val direction: String, val code: Int) {
    NONE("None", 0),
    RIGHT("Liked", 1),
    LEFT("Disliked", 3),
    TOP("Super liked", 2),
    UNDO("Undo", 4)
}
