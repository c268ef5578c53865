// Stand-in for the Cloud Firestore client (firebase-firestore is not served here). It keeps the
// documents in memory, starting from a JSON data set: the file that the system property
// "firestore.data" names, by default stubs/firestore-data.json. In that file "documents" maps each
// document path to its fields; {"$ref": path} is a document reference, {"$geo": [lat, lng]} a geo
// point and {"$time": "2026-01-01T10:00:00Z"} a timestamp. Writes apply at once; their tasks and
// the snapshot listeners they concern are called later on the main looper, as the real client does.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.time.Instant
import java.util.Date

class FirebaseFirestore private constructor() {

    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    // Document path to its fields, kept in path order, which is the order queries return.
    internal val documents = sortedMapOf<String, Map<String, Any?>>()
    private val listeners = mutableListOf<SnapshotListener<*>>()

    fun collection(collectionPath: String) = CollectionReference(this, normalize(collectionPath))

    fun document(documentPath: String) = DocumentReference(this, normalize(documentPath))

    fun batch() = WriteBatch(this)

    internal class Write(val path: String, val kind: Kind, val data: Map<String, Any?> = emptyMap()) {
        enum class Kind { SET, UPDATE, DELETE }
    }

    /** Applies all the writes, or none when one updates a document that does not exist. */
    internal fun commit(writes: List<Write>): Task<Void> {
        // The device clock, read here, so that a host driving that clock drives server timestamps too.
        val now = Timestamp(Date(System.currentTimeMillis()))
        val changed = LinkedHashMap<String, Map<String, Any?>?>()
        for (write in writes) {
            val old = if (changed.containsKey(write.path)) changed[write.path] else documents[write.path]
            changed[write.path] = when (write.kind) {
                Write.Kind.DELETE -> null
                Write.Kind.SET -> resolve(write.data, emptyMap(), now)
                Write.Kind.UPDATE -> resolve(write.data, old
                    ?: return Tasks.forException(FirebaseFirestoreException("NOT_FOUND: No document to update: ${write.path}")), now)
            }
        }
        changed.forEach { (path, data) -> if (data == null) documents.remove(path) else documents[path] = data }
        post { listeners.toList().forEach { it.refresh() } }
        return Tasks.forResult(null)
    }

    private fun resolve(data: Map<String, Any?>, old: Map<String, Any?>, now: Timestamp): Map<String, Any?> {
        val result = LinkedHashMap(old)
        data.forEach { (field, value) ->
            if (value === FieldValue.Delete) result.remove(field) else result[field] = stored(value, now)
        }
        return result
    }

    // Integers are kept as Long and floating point numbers as Double, as Firestore returns them.
    private fun stored(value: Any?, now: Timestamp): Any? = when (value) {
        FieldValue.ServerTimestamp -> now
        is Int, is Short, is Byte -> (value as Number).toLong()
        is Float -> value.toDouble()
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { (k, v) -> k as String to stored(v, now) }
        is List<*> -> value.map { stored(it, now) }
        else -> value
    }

    internal fun <T> listen(read: () -> Any?, snapshot: () -> T, listener: EventListener<T>): ListenerRegistration {
        val registration = SnapshotListener(read, snapshot, listener)
        listeners.add(registration)
        post { registration.refresh() }
        return registration
    }

    /** Calls its listener with the first result, then whenever the result changes. */
    private inner class SnapshotListener<T>(
        val read: () -> Any?,
        val snapshot: () -> T,
        val listener: EventListener<T>
    ) : ListenerRegistration {
        private var delivered = false
        private var last: Any? = null

        fun refresh() {
            if (!listeners.contains(this)) return
            val current = read()
            if (!delivered || current != last) {
                delivered = true
                last = current
                listener.onEvent(snapshot(), null)
            }
        }

        override fun remove() {
            listeners.remove(this)
        }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    private fun load(file: File) {
        val json = JSONObject(file.readText()).getJSONObject("documents")
        for (path in json.keys()) {
            @Suppress("UNCHECKED_CAST")
            documents[normalize(path)] = fromJson(json.get(path)) as Map<String, Any?>
        }
    }

    private fun fromJson(value: Any?): Any? = when {
        value is JSONObject && value.has("\$ref") -> document(value.getString("\$ref"))
        value is JSONObject && value.has("\$geo") ->
            GeoPoint(value.getJSONArray("\$geo").getDouble(0), value.getJSONArray("\$geo").getDouble(1))
        value is JSONObject && value.has("\$time") -> Timestamp(Date.from(Instant.parse(value.getString("\$time"))))
        value is JSONObject -> value.keys().asSequence().associateWithTo(LinkedHashMap()) { fromJson(value.get(it)) }
        value is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
        value is Int -> value.toLong()
        value == JSONObject.NULL -> null
        else -> value
    }

    companion object {
        private var instance: FirebaseFirestore? = null

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance ?: FirebaseFirestore().also {
            instance = it
            it.load(File(System.getProperty("firestore.data") ?: "stubs/firestore-data.json"))
        }

        /** A leading or trailing slash names the same collection or document as without. */
        internal fun normalize(path: String) = path.split("/").filter { it.isNotEmpty() }.joinToString("/")
    }
}

/** The stand-in always returns timestamps as Timestamp, so its settings change nothing. */
class FirebaseFirestoreSettings private constructor() {
    class Builder {
        fun setTimestampsInSnapshotsEnabled(enabled: Boolean) = this
        fun build() = FirebaseFirestoreSettings()
    }
}
