package unnamed

// Multifile facade over ExceptionsKt__ExceptionsKt
class ExceptionsKt private constructor() : ExceptionsKt__ExceptionsKt()
