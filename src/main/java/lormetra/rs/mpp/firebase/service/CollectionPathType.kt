/*
 * Joins a document id and path into a relative or absolute collection path.
 */
package lormetra.rs.mpp.firebase.service

enum class CollectionPathType(val convert: (String, String)->String) {
    RELATIVE ({ documentId, subCollectionPath -> "$documentId/$subCollectionPath"}),
    ABSOLUTE ({ _, collectionPath -> "/$collectionPath"}),
}
