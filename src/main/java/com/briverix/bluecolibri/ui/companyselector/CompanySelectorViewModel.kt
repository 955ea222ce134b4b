/*
 * Looks up the backend endpoint for a company id through ColibriApi and reports the outcome as
 * EndpointState values on endpointLiveData. companyId must be set before onLoginClicked runs. The
 * request is asynchronous through Retrofit's enqueue, and every branch uses postValue, so states
 * may be delivered from any thread. A successful response stores the returned endpoint in
 * Preferences before Success is posted, and the fragment relies on that saved endpoint after it
 * navigates.
 */
package com.briverix.bluecolibri.ui.companyselector

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briverix.bluecolibri.R
import com.briverix.bluecolibri.network.ColibriApi
import com.briverix.bluecolibri.network.response.EndpointResponse
import com.briverix.bluecolibri.preferences.Preferences
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompanySelectorViewModel @Inject constructor(
        private val api: ColibriApi,
        private val preferences: Preferences
) : ViewModel() {

    var companyId: String = ""

    val endpointLiveData = MutableLiveData<EndpointState>()

    fun onLoginClicked() {
        // InProgress is posted before the call starts, so the observer shows the dialog first.
        endpointLiveData.postValue(EndpointState.InProgress)

        api.getBaseEndpoint(companyId).enqueue(object : Callback<EndpointResponse> {
            override fun onResponse(call: Call<EndpointResponse>, response: Response<EndpointResponse>) {
                if (response.isSuccessful) {
                    // A successful response with a null body stores a null endpoint but still
                    // posts Success.
                    preferences.endpoint = response.body()?.endpoint
                    endpointLiveData.postValue(EndpointState.Success)
                } else if (response.code() == 404) {
                    endpointLiveData.postValue(EndpointState.Error(R.string.unknown_company_id))
                } else {
                    endpointLiveData.postValue(EndpointState.Error(R.string.unknown_error))
                }
            }

            override fun onFailure(call: Call<EndpointResponse>, t: Throwable) {
                t.printStackTrace()
                // Transport failures such as no connection or a timeout end here rather than in
                // onResponse.
                endpointLiveData.postValue(EndpointState.Error(R.string.network_error))
            }
        })
    }

    sealed class EndpointState {
        object InProgress : EndpointState()
        object Success : EndpointState()
        data class Error(val messageRes: Int) : EndpointState()
    }
}
