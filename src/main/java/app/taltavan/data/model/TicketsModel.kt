package app.taltavan.data.model

class TicketsModel
