package app.taltavan.data.model

class GroupModel
