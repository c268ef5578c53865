package lormetra.rs.mpp.firebase.service

import lormetra.rs.mpp.firebase.QueryMPP

/**
 * This is the default modifier. It ignores the parent and returns the query unchanged.
 */
val NO_MODIFICATION: (parent: String, QueryMPP) -> QueryMPP = {_, query -> query}
