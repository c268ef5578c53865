/*
 * Wraps a query builder, then narrows each query it builds to documents whose active field is
 * true.
 */
package bike.x.service.data

import lormetra.rs.mpp.firebase.QueryMPP

class ActiveFilter(val query: (parent: String, ref: QueryMPP) -> QueryMPP) : (String, QueryMPP) -> QueryMPP {
    override fun invoke(parent: String, q: QueryMPP): QueryMPP {
            return query(parent, q).whereField("active", isEqualToBoolean = true)
    }
}
