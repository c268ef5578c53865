package bike.x.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the password-reset form to AndroidResetPasswordViewModel: the e-mail field two ways to
 * viewModel.email, the request button enabled by viewModel.valid, and its click to
 * onRequestPasswordResetClicked. A null view model leaves the field empty and the button disabled.
 */
public class FragmentResetPasswordBindingImpl extends FragmentResetPasswordBinding implements bike.x.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The toolbar has an id but no expression, so it takes slot 3 after the bound views 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(bike.x.R.id.toolbar, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputEmailResetandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.getValue()
            //         is viewModel.email.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEmailReset);
            // localize variables for thread safety
            // viewModel
            bike.x.viewmodels.AndroidResetPasswordViewModel viewModel = mViewModel;
            // viewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;

            if ((viewModel) != (null)) {
                viewModelEmail = viewModel.getEmail();
                if ((viewModelEmail) != (null)) {
                    viewModelEmail.setValue((java.lang.String) callbackArg_0);
                }
            }
        }
    };

    public FragmentResetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentResetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed LiveData: local field 0 is viewModel.email, 1 is viewModel.valid.
        super(bindingComponent, root, 2
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.btnResetPassword.setTag(null);
        this.inputEmailReset.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new bike.x.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings.
                mDirtyFlags = 0x8L;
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
        if (bike.x.BR.viewModel == variableId) {
            setViewModel((bike.x.viewmodels.AndroidResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable bike.x.viewmodels.AndroidResetPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(bike.x.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelValid((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValid(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelValid, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.email.getValue()
        java.lang.String viewModelEmailGetValue = null;
        // viewModel.valid.getValue()
        boolean viewModelValidGetValue = false;
        bike.x.viewmodels.AndroidResetPasswordViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is email, the view model or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    updateLiveDataRegistration(0, viewModelEmail);
                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            // 0xe is valid, the view model or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelValid = null;
                    if (viewModel != null) {
                        // read viewModel.valid
                        viewModelValid = viewModel.getValid();
                    }
                    updateLiveDataRegistration(1, viewModelValid);
                    java.lang.Boolean viewModelValidValue = null;
                    if (viewModelValid != null) {
                        viewModelValidValue = viewModelValid.getValue();
                    }
                    viewModelValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValidValue);
            }
        }
        // The click listener and the text watcher depend on no variable, so they are set only on
        // a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnResetPassword.setOnClickListener(mCallback13);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEmailReset, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputEmailResetandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.btnResetPassword.setEnabled(viewModelValidGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEmailReset, viewModelEmailGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        bike.x.viewmodels.AndroidResetPasswordViewModel viewModel = mViewModel;
        // The click does nothing while no view model is set.
        if ((viewModel) != (null)) {
            viewModel.onRequestPasswordResetClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.valid
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
