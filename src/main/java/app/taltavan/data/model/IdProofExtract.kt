package app.taltavan.data.model

/** An ID card's details as the server read them; photo is the card's portrait, base64-encoded. */
class IdProofExtract(
    val name: String? = null,
    val dob: String? = null,
    val gender: String? = null,
    val photo: String? = null,
    val photoFound: Boolean? = null
)
