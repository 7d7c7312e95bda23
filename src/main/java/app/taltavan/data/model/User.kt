package app.taltavan.data.model

class User(var id: Long = 0, var vip: Boolean = false)
