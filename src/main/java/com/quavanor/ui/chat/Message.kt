/*
 * Holds one chat message in the shape stored in the Realtime Database; it is read back through
 * Firebase's property mapping and written through toMap.
 */
package com.quavanor.ui.chat

class Message {
    var senderId: Long? = null
    var receiverId: Long? = null
    var message: String? = null
    var date: Long? = null
    var id: String? = null
    var senderFirstName: String? = null
    var senderLastName: String? = null

    /**
     * Null fields are written as defaults, 0 for numbers and "" for text, because the map holds
     * only non-null values.
     */
    fun toMap(): Map<String, Any> {
        val result = HashMap<String, Any>()
        result["id"] = id ?: ""
        result["senderId"] = senderId ?: 0
        result["message"] = message ?: ""
        result["receiverId"] = receiverId ?: 0
        result["date"] = date ?: 0
        result["senderFirstName"] = senderFirstName ?: ""
        result["senderLastName"] = senderLastName ?: ""
        return result
    }
}
