package app.taltavan.data.model

class GroupListModel
