package app.taltavan.data.model

class Balance
