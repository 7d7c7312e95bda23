package app.taltavan.data.model

class LanguageUpdateModel
