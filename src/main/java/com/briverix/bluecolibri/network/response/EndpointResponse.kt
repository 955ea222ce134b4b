/*
 * Gson body of the endpoint lookup, holding the endpoint string.
 */
package com.briverix.bluecolibri.network.response

data class EndpointResponse(val endpoint: String)
