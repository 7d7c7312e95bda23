package app.taltavan.data.model

class IdProofExtract
