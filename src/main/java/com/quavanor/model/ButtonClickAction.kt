/*
 * Enumerates three dialog button outcomes: positive, negative and neutral.
 */
package com.quavanor.model

enum class ButtonClickAction {
    POSITIVE, NEGATIVE, NEUTRAL
}
