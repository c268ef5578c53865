/*
 * Connects the sign-up layout to two view models. Text typed into the email, password and
 * repeat-password fields is written back into the sign-up view model's LiveData, and those
 * LiveData values are written back into the fields. The authentication view model's loading flag
 * switches between the sign-up button and a second button that is shown while loading. Setters,
 * LiveData change callbacks and invalidateAll each set bits in mDirtyFlags and request a rebind;
 * executeBindings then takes and clears those bits under the object's lock and refreshes only the
 * views whose inputs changed. A click on the sign-up button reads the three field values and
 * passes them to the authentication view model.
 */
package bike.x.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bike.x.hello.R;

public class FragmentSignupBindingImpl extends FragmentSignupBinding implements bike.x.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the privacy-policy label is located by id, and it is placed at index 6 of the
        // seven-slot array that mapBindings fills.
        sViewsWithIds.put(R.id.label_privacy_policy, 6);
    }
    // views
    @NonNull
    private final mehdi.sakout.fancybuttons.FancyButton mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputEmailSignupandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the email field's text changes and stores the current text into
        // viewModel.email. Nothing happens if no sign-up view model is set or its email LiveData
        // is null. Storing the value later sets bit 0x1 through onChangeViewModelEmail, and the
        // resulting setText on the same field completes the two-way loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.email.getValue()
            //         is viewModel.email.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEmailSignup);
            // localize variables for thread safety
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            bike.x.viewmodels.AndroidSignUpViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {

                    viewModelEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as the email listener, for the repeat-password field into
     * viewModel.passwRepeat.
     */
    private androidx.databinding.InverseBindingListener inputPassword2SignupandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passwRepeat.getValue()
            //         is viewModel.passwRepeat.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword2Signup);
            // localize variables for thread safety
            // viewModel
            bike.x.viewmodels.AndroidSignUpViewModel viewModel = mViewModel;
            // viewModel.passwRepeat != null
            boolean viewModelPasswRepeatJavaLangObjectNull = false;
            // viewModel.passwRepeat
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswRepeat = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPasswRepeat = viewModel.getPasswRepeat();

                viewModelPasswRepeatJavaLangObjectNull = (viewModelPasswRepeat) != (null);
                if (viewModelPasswRepeatJavaLangObjectNull) {

                    viewModelPasswRepeat.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as the email listener, for the password field into viewModel.passw.
     */
    private androidx.databinding.InverseBindingListener inputPasswordSignupandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passw.getValue()
            //         is viewModel.passw.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPasswordSignup);
            // localize variables for thread safety
            // viewModel.passw
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassw = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passw != null
            boolean viewModelPasswJavaLangObjectNull = false;
            // viewModel
            bike.x.viewmodels.AndroidSignUpViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassw = viewModel.getPassw();

                viewModelPasswJavaLangObjectNull = (viewModelPassw) != (null);
                if (viewModelPasswJavaLangObjectNull) {

                    viewModelPassw.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentSignupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are mapped, indexes 0 to 6; index 0 is cast to the root FrameLayout, index 5
        // becomes mboundView5 and index 6 is the privacy-policy label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData observation slots: 0 email, 1 password, 2 repeat password
        // and 3 loading. These match the cases in onFieldChange and the updateLiveDataRegistration
        // calls in executeBindings.
        super(bindingComponent, root, 4
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            );
        // initialize variables
        this.btnSignup.setTag(null);
        this.inputEmailSignup.setTag(null);
        this.inputPassword2Signup.setTag(null);
        this.inputPasswordSignup.setTag(null);
        // executeBindings shows this button while loading and hides the sign-up button, and does
        // the reverse otherwise.
        this.mboundView5 = (mehdi.sakout.fancybuttons.FancyButton) bindings[5];
        this.mboundView5.setTag(null);
        this.signup.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new bike.x.generated.callback.OnClickListener(this, 1);
        // Invalidate and request layout to start lifecycle observers.
        invalidateAll();
    }

    /**
     * Bit 0x40 stands for a full refresh. Every mask tested in executeBindings includes it, so the
     * next pass re-reads all values, re-registers every LiveData, and attaches the click listener
     * and text watchers, which happens nowhere else.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces, rather than adds to, the starting all-ones value of
                // mDirtyFlags, so the call from the constructor leaves exactly 0x40 set.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a setter or LiveData change
            // that has not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than mainViewModel's and viewModel's returns false so the caller knows it was
     * not applied. A value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (bike.x.BR.mainViewModel == variableId) {
            setMainViewModel((bike.x.viewmodels.AndroidAuthenticationViewModel) variable);
        }
        else if (bike.x.BR.viewModel == variableId) {
            setViewModel((bike.x.viewmodels.AndroidSignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable bike.x.viewmodels.AndroidAuthenticationViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            // 0x10 marks the authentication view model as changed, so executeBindings re-reads its
            // loading LiveData under mask 0x58.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(bike.x.BR.mainViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable bike.x.viewmodels.AndroidSignUpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 marks the sign-up view model as changed. Masks 0x61, 0x62 and 0x64 all include
            // it, so all three text fields are re-read from the new view model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(bike.x.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration, so slot n maps to
        // the matching onChange method. An unknown slot returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassw((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPasswRepeat((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeMainViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Only a whole-object change (BR._all) counts; it sets bit 0x1 and returns true so the
        // caller treats the change as relevant. The three methods below follow the same pattern
        // with bits 0x2, 0x4 and 0x8, and any other fieldId returns false.
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassw(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassw, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswRepeat(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswRepeat, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MainViewModelLoading, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared inside the lock, so a change that arrives while this pass
        // runs sets fresh bits and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mainViewModel.loading
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mainViewModelLoading = null;
        // mainViewModel.loading.getValue()
        java.lang.Boolean mainViewModelLoadingGetValue = null;
        // safeUnbox(mainViewModel.loading.getValue())
        boolean safeUnboxMainViewModelLoadingGetValue = false;
        // viewModel.email
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        // viewModel.passw.getValue()
        java.lang.String viewModelPasswGetValue = null;
        // btnVisibility
        int btnVisibility = 0;
        // viewModel.passw
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassw = null;
        // viewModel.email.getValue()
        java.lang.String viewModelEmailGetValue = null;
        // loadingVisibility
        int loadingVisibility = 0;
        // mainViewModel
        bike.x.viewmodels.AndroidAuthenticationViewModel mainViewModel = mMainViewModel;
        // viewModel
        bike.x.viewmodels.AndroidSignUpViewModel viewModel = mViewModel;
        // viewModel.passwRepeat
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswRepeat = null;
        // viewModel.passwRepeat.getValue()
        java.lang.String viewModelPasswRepeatGetValue = null;

        // 0x58 is 0x40 (full refresh) plus 0x10 (mainViewModel set) plus 0x08 (loading changed).
        // With loading true, loadingVisibility is VISIBLE and btnVisibility is GONE. With loading
        // false, or with no view model or no value so that safeUnbox yields false, the pair flips.
        if ((dirtyFlags & 0x58L) != 0) {

                if (mainViewModel != null) {
                    // read mainViewModel.loading
                    mainViewModelLoading = mainViewModel.getLoading();
                }
                // Slot 3 is re-pointed to the current loading LiveData, or cleared when it is
                // null, so a replaced view model stops driving this binding.
                updateLiveDataRegistration(3, mainViewModelLoading);

                if (mainViewModelLoading != null) {
                    // read mainViewModel.loading.getValue()
                    mainViewModelLoadingGetValue = mainViewModelLoading.getValue();
                }

                // read safeUnbox(mainViewModel.loading.getValue())
                safeUnboxMainViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mainViewModelLoadingGetValue);
            if((dirtyFlags & 0x58L) != 0) {
                if(safeUnboxMainViewModelLoadingGetValue) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
                // read safeUnboxMainViewModelLoadingGetValue ? View.VISIBLE : View.GONE
                loadingVisibility = ((safeUnboxMainViewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read safeUnboxMainViewModelLoadingGetValue ? View.GONE : View.VISIBLE
                btnVisibility = ((safeUnboxMainViewModelLoadingGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x67 is the union of the three field masks. Each field mask is 0x60 (full refresh or new
        // viewModel) plus the field's own bit, for example 0x61 for email, so a change to the
        // password alone does not re-read the email.
        if ((dirtyFlags & 0x67L) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    // Slots 0 to 2 are re-registered the same way as slot 3, even when the
                    // LiveData read is null.
                    updateLiveDataRegistration(0, viewModelEmail);

                if (viewModelEmail != null) {
                    // read viewModel.email.getValue()
                    viewModelEmailGetValue = viewModelEmail.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passw
                        viewModelPassw = viewModel.getPassw();
                    }
                    updateLiveDataRegistration(1, viewModelPassw);

                if (viewModelPassw != null) {
                    // read viewModel.passw.getValue()
                    viewModelPasswGetValue = viewModelPassw.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwRepeat
                        viewModelPasswRepeat = viewModel.getPasswRepeat();
                    }
                    updateLiveDataRegistration(2, viewModelPasswRepeat);

                if (viewModelPasswRepeat != null) {
                    // read viewModel.passwRepeat.getValue()
                    viewModelPasswRepeatGetValue = viewModelPasswRepeat.getValue();
                }
            }
        }
        // Listeners are attached only on a full refresh, so setting a new view model does not add
        // them again. The watchers read mViewModel on each change, so they follow later
        // setViewModel calls.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btnSignup.setOnClickListener(mCallback12);
            // Each field gets only the inverse listener as its change callback; the before, on and
            // after text callbacks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEmailSignup, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputEmailSignupandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword2Signup, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPassword2SignupandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPasswordSignup, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordSignupandroidTextAttrChanged);
        }
        // When this mask is not set, btnVisibility and loadingVisibility keep their default 0 and
        // are not applied.
        if ((dirtyFlags & 0x58L) != 0) {

            this.btnSignup.setVisibility(btnVisibility);
            this.mboundView5.setVisibility(loadingVisibility);
        }
        // Text is pushed into a field only when its own bit or one of the 0x60 bits is set. The
        // library's setText skips an unchanged value, which keeps the text watcher's write-back
        // from looping.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEmailSignup, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword2Signup, viewModelPasswRepeatGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPasswordSignup, viewModelPasswGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.email
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        // viewModel.passw
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassw = null;
        // viewModel.passwRepeat
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswRepeat = null;
        // viewModel
        bike.x.viewmodels.AndroidSignUpViewModel viewModel = mViewModel;
        // mainViewModel
        bike.x.viewmodels.AndroidAuthenticationViewModel mainViewModel = mMainViewModel;

        // mainViewModel != null && viewModel != null
        boolean viewModelJavaLangObjectNullMainViewModelJavaLangObjectNull = (mainViewModel) != (null) && (viewModel) != (null);

        // The click does nothing unless both view models are set and all three LiveData objects
        // exist. A null LiveData at any step stops the chain before onSignUpPressed is called.
        if (viewModelJavaLangObjectNullMainViewModelJavaLangObjectNull) {

            // read viewModel.email
            viewModelEmail = viewModel.getEmail();
            if (viewModelEmail != null) {
                // read viewModel.email.getValue()
                java.lang.String viewModelEmailGetValue = viewModelEmail.getValue();
                // empty values are passed on as null
                java.lang.String email = TextUtils.isEmpty(viewModelEmailGetValue) ? null : "" + viewModelEmailGetValue;

                // read viewModel.passw
                viewModelPassw = viewModel.getPassw();
                if (viewModelPassw != null) {
                    // read viewModel.passw.getValue()
                    java.lang.String viewModelPasswGetValue = viewModelPassw.getValue();
                    // Same conversion as the email: a password of "abc" is passed as "abc", while
                    // "" or a null value is passed as null.
                    java.lang.String passw = TextUtils.isEmpty(viewModelPasswGetValue) ? null : "" + viewModelPasswGetValue;

                    // read viewModel.passwRepeat
                    viewModelPasswRepeat = viewModel.getPasswRepeat();
                    if (viewModelPasswRepeat != null) {
                        // read viewModel.passwRepeat.getValue()
                        java.lang.String viewModelPasswRepeatGetValue = viewModelPasswRepeat.getValue();
                        java.lang.String passwRepeat = TextUtils.isEmpty(viewModelPasswRepeatGetValue) ? null : "" + viewModelPasswRepeatGetValue;

                        // sourceId is not checked, because the constructor builds just one
                        // callback, with id 1. The three values are read at click time, not taken
                        // from the last bind.
                        mainViewModel.onSignUpPressed(email, passw, passwRepeat);
                    }
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
