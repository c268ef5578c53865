// Stand-in for Firestore's Query, CollectionReference and DocumentReference (firebase-firestore is
// not served here): paths into the in-memory FirebaseFirestore stand-in.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlin.random.Random

open class Query internal constructor(
    val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<(Map<String, Any?>) -> Boolean>
) {
    /**
     * Unlike Firestore, a null value here also matches documents that lack the field, and a Double
     * such as 1.0 does not match a stored integer 1.
     */
    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, collectionPath, filters + { data -> data[field] == stored(value) })

    /**
     * As in whereEqualTo, only Int is widened to Long, so a Double never matches an equal integer
     * element, which Firestore would match.
     */
    fun whereArrayContains(field: String, value: Any): Query =
        Query(firestore, collectionPath, filters + { data -> (data[field] as? List<*>)?.contains(stored(value)) == true })

    private fun stored(value: Any?) = if (value is Int) value.toLong() else value

    // The documents directly in this collection that pass every filter, in path order.
    private fun results() = firestore.documents.filter { (path, data) ->
        path.substringBeforeLast('/', "") == collectionPath && filters.all { it(data) }
    }.toList()

    private fun snapshot() = QuerySnapshot(results().map { (path, data) -> DocumentSnapshot(DocumentReference(firestore, path), data) })

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen(::results, ::snapshot, listener)
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path, emptyList()) {

    fun document(documentPath: String) =
        DocumentReference(firestore, collectionPath + "/" + FirebaseFirestore.normalize(documentPath))

    /** A new document with a random id, written by nothing yet. */
    fun document(): DocumentReference {
        val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return document((1..20).map { chars[Random.nextInt(chars.size)] }.joinToString(""))
    }

    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val reference = document()
        return reference.set(data).continueWith { it.result; reference }
    }
}

class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {

    val id: String
        get() = path.substringAfterLast('/')

    fun set(data: Map<String, Any?>): Task<Void> =
        firestore.commit(listOf(FirebaseFirestore.Write(path, FirebaseFirestore.Write.Kind.SET, data)))

    fun update(data: Map<String, Any?>): Task<Void> =
        firestore.commit(listOf(FirebaseFirestore.Write(path, FirebaseFirestore.Write.Kind.UPDATE, data)))

    fun delete(): Task<Void> =
        firestore.commit(listOf(FirebaseFirestore.Write(path, FirebaseFirestore.Write.Kind.DELETE)))

    private fun snapshot() = DocumentSnapshot(this, firestore.documents[path])

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen({ firestore.documents[path] }, ::snapshot, listener)

    override fun equals(other: Any?) = other is DocumentReference && other.firestore === firestore && other.path == path
    override fun hashCode() = path.hashCode()
    override fun toString() = "DocumentReference($path)"
}
