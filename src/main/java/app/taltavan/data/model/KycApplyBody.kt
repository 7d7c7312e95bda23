/*
 * The body that applyStreamerKyc posts; email, phone and userId are required, and every other
 * field may be null.
 */
package app.taltavan.data.model

class KycApplyBody(
    var name: String?,
    var idNumber: String?,
    var idFront: String?,
    var email: String,
    var phone: String,
    var userId: Long,
    var address: String?,
    var idBack: String?,
    var dob: String?,
    var gender: String?,
    var selfie: String?,
)
