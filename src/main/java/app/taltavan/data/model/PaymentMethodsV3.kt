package app.taltavan.data.model

class PaymentMethodsV3
