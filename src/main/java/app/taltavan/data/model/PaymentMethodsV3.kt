package app.taltavan.data.model

/** The payment methods allowed for the minutes requested. */
class PaymentMethodsV3(var methods: ArrayList<Any>? = null)
