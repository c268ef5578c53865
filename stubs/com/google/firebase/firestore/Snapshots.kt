// Stand-in for Firestore's snapshots, listeners and their error (firebase-firestore is not served
// here). The stand-in has no cache and no pending writes.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val values: Map<String, Any?>?) {

    val id: String
        get() = reference.id

    val metadata = SnapshotMetadata()

    /** A fresh copy on every read, null when the document does not exist. */
    val data: Map<String, Any?>?
        get() = values?.let { copy(it) as Map<String, Any?> }

    private fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { (k, v) -> k to copy(v) }
        is List<*> -> value.mapTo(ArrayList()) { copy(it) }
        else -> value
    }

    fun exists() = values != null
    fun contains(field: String) = values?.containsKey(field) == true
    fun get(field: String): Any? = copy(values?.get(field))
    fun getBoolean(field: String) = values?.get(field) as Boolean?
    fun getDouble(field: String) = (values?.get(field) as Number?)?.toDouble()
    fun getLong(field: String) = (values?.get(field) as Number?)?.toLong()
    fun getString(field: String) = values?.get(field) as String?
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val metadata = SnapshotMetadata()
    val isEmpty: Boolean
        get() = documents.isEmpty()

    fun size() = documents.size
}

class SnapshotMetadata internal constructor() {
    val isFromCache = false
    fun hasPendingWrites() = false
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : Exception(message)
