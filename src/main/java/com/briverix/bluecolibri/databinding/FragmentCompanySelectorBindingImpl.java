/*
 * Implements the company selector binding: two-way binding of the company id field plus a click
 * hook on the login button. Pending work is kept as bits in mDirtyFlags under the instance lock.
 * setViewModel and invalidateAll set bits and request a rebind, and executeBindings consumes them.
 * User edits flow back through the inverse listener to setCompanyId, and clicks reach
 * onLoginClicked through mCallback1.
 */
package com.briverix.bluecolibri.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.briverix.bluecolibri.R;
import com.briverix.bluecolibri.generated.callback.OnClickListener;
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorViewModel;

public class FragmentCompanySelectorBindingImpl extends FragmentCompanySelectorBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each plain view id to its slot in the bindings array. Slots 0 to 2, which hold content,
    // companyIdInput and logInButton, are not listed here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header, 3);
    sViewsWithIds.put(R.id.inputLayout, 4);
    sViewsWithIds.put(R.id.companyIdTitle, 5);
    sViewsWithIds.put(R.id.youHaveQuestionTitle, 6);
    sViewsWithIds.put(R.id.youHaveQuestionSubTitle, 7);
    sViewsWithIds.put(R.id.divider, 8);
    sViewsWithIds.put(R.id.email, 9);
    sViewsWithIds.put(R.id.web, 10);
  }
  // variables
  @Nullable
  private final View.OnClickListener mCallback1;
  @NonNull
  private InverseBindingListener companyIdInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.companyId
      String companyIdInputandroidText = TextViewBindingAdapter.getTextString(companyIdInput);
      CompanySelectorViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModel.setCompanyId(((java.lang.String) (companyIdInputandroidText)));
      }
    }
  };
  // dirty flag
  private  long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
  //end

  public FragmentCompanySelectorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the length of the bindings array, covering the slots 0 through 10 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentCompanySelectorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (EditText) bindings[1]
      , (TextView) bindings[5]
      , (ScrollView) bindings[0]
      , (View) bindings[8]
      , (TextView) bindings[9]
      , (ImageView) bindings[3]
      , (ConstraintLayout) bindings[4]
      , (Button) bindings[2]
      , (TextView) bindings[10]
      , (TextView) bindings[7]
      , (TextView) bindings[6]
      );
    // Clears the tags on the three views missing from sViewsWithIds and marks the root as
    // belonging to this binding.
    this.companyIdInput.setTag(null);
    this.content.setTag(null);
    this.logInButton.setTag(null);
    this.setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x2 rather than OR-ing it in. Because 0x2 falls inside both the 0x3 and 0x2
        // masks, the next executeBindings refreshes the text and also reattaches both listeners.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 1 is the view model. Any other id is rejected by returning false.
    if (1 == variableId) {
      setViewModel((CompanySelectorViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CompanySelectorViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock, so changes that arrive during binding set fresh
    // bits and trigger another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelGetCompanyId = null;
    CompanySelectorViewModel viewModel = mViewModel;

    // Example: after setViewModel alone the flags are 0x1. 0x1 & 0x3 is nonzero, so the text is
    // refreshed, while 0x1 & 0x2 is zero, so the listeners are left as they were.
    if ((dirtyFlags & 0x3L) != 0) {
        // read viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        if (viewModelJavaLangObjectNull) {

            viewModelGetCompanyId = viewModel.getCompanyId();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // With no view model, viewModelGetCompanyId stays null, and that null is what gets passed
        // to setText.
        TextViewBindingAdapter.setText(this.companyIdInput, viewModelGetCompanyId);
    }
    if ((dirtyFlags & 0x2L) != 0) {

        TextViewBindingAdapter.setTextWatcher(this.companyIdInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, companyIdInputandroidTextAttrChanged);
        this.logInButton.setOnClickListener(mCallback1);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // sourceId is not checked because mCallback1 is the only callback. A click while no view model
    // is set does nothing.
    CompanySelectorViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModel.onLoginClicked();
    }
  }
}
