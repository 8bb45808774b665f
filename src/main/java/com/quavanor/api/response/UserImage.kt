/*
 * Pairs an image URL with an isChanged flag that starts false; both travel through Java
 * serialization.
 */
package com.quavanor.api.response

import java.io.Serializable

class UserImage(var url: String?) : Serializable {
    var isChanged: Boolean = false

    override fun toString(): String {
        return "UserImage{" +
                "url='" + url + '\'' +
                ", isChanged=" + isChanged +
                '}'
    }
}
