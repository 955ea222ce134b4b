/*
 * Looks up which backend endpoint the app should use, then hands over to the web view screen. In
 * onCreate it navigates straight on if Preferences already holds an endpoint. Otherwise
 * onViewCreated hides the form content, sets a fixed company id on CompanySelectorViewModel and
 * starts the lookup itself, so the user never fills in the form. The fragment observes
 * endpointLiveData: InProgress shows a progress dialog, Success dismisses it and navigates, and
 * Error dismisses it and puts the message on the company id input.
 */
package com.briverix.bluecolibri.ui.companyselector

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.briverix.bluecolibri.BaseFragment
import com.briverix.bluecolibri.R
import com.briverix.bluecolibri.databinding.FragmentCompanySelectorBinding
import com.briverix.bluecolibri.preferences.Preferences
import javax.inject.Inject

class CompanySelectorFragment : BaseFragment() {

    private lateinit var binding: FragmentCompanySelectorBinding

    @Inject
    lateinit var preferences: Preferences

    /**
     * Created on first access, after injection has supplied viewModelFactory; NONE skips locking
     * because only the main thread touches it.
     */
    private val viewModel: CompanySelectorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(CompanySelectorViewModel::class.java)
    }

    private lateinit var progressDialog: ProgressDialog

    companion object {

        fun newInstance(): CompanySelectorFragment {
            return CompanySelectorFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Check if endpoint has already been defined earlier
        if (preferences.endpoint != null) {
            // An endpoint saved by an earlier run skips this screen entirely, so no lookup request
            // is made.
            findNavController().navigate(R.id.action_nav_company_selector_to_nav_web_view)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_company_selector, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding follows the view's lifecycle, not the fragment's, so bound LiveData stops
        // updating when the view is destroyed.
        binding.lifecycleOwner = object : LifecycleOwner {
            override fun getLifecycle(): Lifecycle {
                return viewLifecycleOwner.lifecycle
            }
        }
        binding.viewModel = viewModel



        progressDialog = ProgressDialog(requireContext()).apply { setMessage(getString(R.string.please_wait)) }

        // Observed with viewLifecycleOwner, so states posted while the view is gone are delivered
        // when a new view observes again.
        viewModel.endpointLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is CompanySelectorViewModel.EndpointState.Success -> {
                    progressDialog.dismiss()
                    findNavController().navigate(R.id.action_nav_company_selector_to_nav_web_view)
                }
                is CompanySelectorViewModel.EndpointState.InProgress -> progressDialog.show()
                is CompanySelectorViewModel.EndpointState.Error -> {
                    progressDialog.dismiss()
                    // messageRes is a string resource id chosen by the view model, e.g.
                    // unknown_company_id for a 404.
                    view.findViewById<EditText>(R.id.companyIdInput).error = getString(it.messageRes)
                }
            }
        })

        // The form is hidden and the lookup starts at once, so only the progress dialog, or an
        // error on the hidden input, is ever shown.
        view.findViewById<ScrollView>(R.id.content).visibility = View.GONE;
        viewModel.companyId = "mydenso"
        viewModel.onLoginClicked()
    }
}
