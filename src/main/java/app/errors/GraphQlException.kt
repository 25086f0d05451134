package app.errors

import com.apollographql.apollo.api.Error
import com.apollographql.apollo.exception.ApolloException

/** The server answered an operation with errors (the first one's message; all of them kept). */
class GraphQlException(val errors: List<Error>) : ApolloException(errors.firstOrNull()?.message ?: "GraphQL error")
