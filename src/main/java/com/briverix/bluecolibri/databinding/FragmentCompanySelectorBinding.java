/*
 * Declares the typed view references and the bindable view model slot for the
 * fragment_company_selector layout, and leaves the view model setter for a subclass to implement.
 * Every inflate and bind overload ends in ViewDataBinding's own inflateInternal or bind with that
 * layout id, so callers get back the concrete subclass through this type. Overloads without a
 * component pass DataBindingUtil's default component, while the deprecated ones let a caller
 * supply one.
 */
package com.briverix.bluecolibri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverix.bluecolibri.R;
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorViewModel;

public abstract class FragmentCompanySelectorBinding extends ViewDataBinding {
  @NonNull
  public final EditText companyIdInput;

  @NonNull
  public final TextView companyIdTitle;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final Button logInButton;

  @NonNull
  public final TextView web;

  @NonNull
  public final TextView youHaveQuestionSubTitle;

  @NonNull
  public final TextView youHaveQuestionTitle;

  /**
   * Holds the view model that binding expressions read. Subclasses assign it in setViewModel, and
   * getViewModel returns it, which is null until one is set.
   */
  @Bindable
  protected CompanySelectorViewModel mViewModel;

  /**
   * The first three parameters go straight to ViewDataBinding. The remaining views have already
   * been located by the subclass and are only stored here, final for the binding's lifetime.
   */
  protected FragmentCompanySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText companyIdInput, TextView companyIdTitle, ScrollView content, View divider,
      TextView email, ImageView header, ConstraintLayout inputLayout, Button logInButton,
      TextView web, TextView youHaveQuestionSubTitle, TextView youHaveQuestionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyIdInput = companyIdInput;
    this.companyIdTitle = companyIdTitle;
    this.content = content;
    this.divider = divider;
    this.email = email;
    this.header = header;
    this.inputLayout = inputLayout;
    this.logInButton = logInButton;
    this.web = web;
    this.youHaveQuestionSubTitle = youHaveQuestionSubTitle;
    this.youHaveQuestionTitle = youHaveQuestionTitle;
  }

  public abstract void setViewModel(@Nullable CompanySelectorViewModel viewModel);

  @Nullable
  public CompanySelectorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCompanySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only if attachToRoot is true,
    // and returns the binding typed as this class.
    return ViewDataBinding.<FragmentCompanySelectorBinding>inflateInternal(inflater, R.layout.fragment_company_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCompanySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentCompanySelectorBinding>inflateInternal(inflater, R.layout.fragment_company_selector, null, false, component);
  }

  @NonNull
  public static FragmentCompanySelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanySelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Gets the binding for a view that was already inflated from this layout, keyed by the layout
    // id.
    return (FragmentCompanySelectorBinding)bind(component, view, R.layout.fragment_company_selector);
  }
}
