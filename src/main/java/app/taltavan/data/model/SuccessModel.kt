package app.taltavan.data.model

class SuccessModel
