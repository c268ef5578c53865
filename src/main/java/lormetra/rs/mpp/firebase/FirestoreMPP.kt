/*
 * Declares the shared Firestore entry point, plus a check for values that are document references.
 */
package lormetra.rs.mpp.firebase

interface FirestoreMPP {
    fun batch() : BatchMPP
    fun collection(collectionPath: String) : CollectionReferenceMPP
    fun document(documentPath: String) : DocumentReferenceMPP

    fun serverDelete(): Any
    fun serverTimestamp(): Any
}

/**
 * Tests by attempting the cast. Any failure, null included, returns false and prints a warning
 * unless the value is a List.
 */
inline fun Any?.isDocumentReference(): Boolean {
    return try {
        (this as DocumentReferenceMPP).also { dr -> println("DEBUG: found reference ${dr.id}") }
        true
    } catch (e: Throwable) {
        if (this !is List<*>) println("WARNING: not a document reference and not a list: $e")
        false
    }
}
