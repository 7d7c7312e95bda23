package app.taltavan.data.model

class TrainingVideoModel
