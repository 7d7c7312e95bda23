/*
 * Suspend calls for support tickets that each return ApiError; all four match the ApiService
 * method of the same name and parameters.
 */
package app.taltavan.data.repository.tickets

import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.TicketsModel
import app.taltavan.util.ApiError

interface TicketsRepository {
    suspend fun deleteTicket(ticketId: Long): ApiError<SuccessModel>

    suspend fun getTicketsTopicList(): ApiError<Any>

    suspend fun getMyTickets(status: Int, limit: Int): ApiError<Any>

    suspend fun raiseTicket(request: TicketsModel): ApiError<SuccessModel>
}
