package app.taltavan.data.model

class DailyEarningModel(var date: String = "")
