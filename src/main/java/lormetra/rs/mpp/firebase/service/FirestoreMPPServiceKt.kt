package lormetra.rs.mpp.firebase.service
