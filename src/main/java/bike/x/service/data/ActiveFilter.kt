package bike.x.service.data

import lormetra.rs.mpp.firebase.QueryMPP

/**
 * Wraps another query so that only documents with active set to true are returned.
 */
class ActiveFilter(val query: (path: String, ref: QueryMPP) -> QueryMPP) : (String, QueryMPP) -> QueryMPP {
    override fun invoke(id: String, q: QueryMPP): QueryMPP {
            return query(id, q).whereField("active", isEqualToBoolean = true)
    }
}
