/*
 * Keeps the sign-in screen's views and two view models in step. executeBindings copies the email
 * and password LiveData values into the two EditTexts and sets visibility on btnSignin and
 * mboundView4 from mainViewModel's loading LiveData, while two inverse listeners write typed text
 * back into the same LiveData. Changes are tracked as bits in mDirtyFlags: setters, LiveData
 * observers (through onFieldChange) and invalidateAll set bits under the instance lock and ask for
 * a rebind, and executeBindings takes and clears those bits and refreshes only the views they
 * touch. Taps on the sign-in button and the forgot-password label reach _internalCallbackOnClick
 * by source id, which reads current values and calls the matching view model method.
 */
package bike.x.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSigninBindingImpl extends FragmentSigninBinding implements bike.x.generated.callback.OnClickListener.Listener {

    /**
     * Both this and sViewsWithIds are null, so mapBindings in the public constructor finds views
     * only through their binding tags, with no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * mboundView4 has no public field in the base class; executeBindings always gives it the
     * opposite visibility of btnSignin.
     */
    @NonNull
    private final mehdi.sakout.fancybuttons.FancyButton mboundView4;
    /**
     * mCallback11 is attached to labelForgotPassw and reports source id 2; mCallback10 is attached
     * to btnSignin and reports source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the email EditText's text changes and copies that text into viewModel.email;
        // if viewModel or its email LiveData is null, the typed text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.email.getValue()
            //         is viewModel.email.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEmail);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel
            bike.x.viewmodels.AndroidSignInViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    // Because this binding observes viewModel.email as local field 0, this write
                    // sets flag 0x1 through onChangeViewModelEmail and leads to another setText on
                    // inputEmail.
                    viewModelEmail.setValue((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Same as the email listener, but for inputPassword and viewModel.passw, which is observed as
     * local field 1.
     */
    private androidx.databinding.InverseBindingListener inputPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passw.getValue()
            //         is viewModel.passw.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passw != null
            boolean viewModelPasswJavaLangObjectNull = false;
            // viewModel
            bike.x.viewmodels.AndroidSignInViewModel viewModel = mViewModel;
            // viewModel.passw
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassw = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelPassw = viewModel.getPassw();

                viewModelPasswJavaLangObjectNull = (viewModelPassw) != (null);
                if (viewModelPasswJavaLangObjectNull) {




                    viewModelPassw.setValue((java.lang.String) callbackArg_0);
                }
            }
        }
    };

    /**
     * 6 is the number of views mapBindings collects; the private constructor reads bindings[0] to
     * bindings[5].
     */
    public FragmentSigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData local fields: email (0), passw (1) and loading (2),
        // the same ids used by onFieldChange and updateLiveDataRegistration. The array indices map
        // as follows: 0 is auth, 3 is btnSignin, 1 is inputEmail, 2 is inputPassword and 5 is
        // labelForgotPassw.
        super(bindingComponent, root, 3

            , (android.widget.FrameLayout) bindings[0]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // The tags on these views are cleared once mapBindings has used them to locate the views.
        this.auth.setTag(null);
        this.btnSignin.setTag(null);
        this.inputEmail.setTag(null);
        this.inputPassword.setTag(null);
        this.labelForgotPassw.setTag(null);
        this.mboundView4 = (mehdi.sakout.fancybuttons.FancyButton) bindings[4];
        this.mboundView4.setTag(null);
        // setRootTag links this binding to root, so a later lookup from that view finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback11 = new bike.x.generated.callback.OnClickListener(this, 2);
        mCallback10 = new bike.x.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x20, so the first executeBindings does a full pass that also attaches the
        // listeners and text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR. It replaces any earlier bits, including
                // the all-ones start value, with 0x20 alone, and every mask tested in
                // executeBindings includes 0x20.
                mDirtyFlags = 0x20L;
        }
        // Only asks for a rebind; the views are updated later, when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x20 alone before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are the same ones passed to notifyPropertyChanged in the setters. An id
        // that matches neither returns false, so the caller can tell the variable was not
        // accepted.
        if (bike.x.BR.mainViewModel == variableId) {
            // The cast throws ClassCastException if an object of the wrong type is passed under
            // the mainViewModel id.
            setMainViewModel((bike.x.viewmodels.AndroidAuthenticationViewModel) variable);
        }
        else if (bike.x.BR.viewModel == variableId) {
            setViewModel((bike.x.viewmodels.AndroidSignInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable bike.x.viewmodels.AndroidAuthenticationViewModel MainViewModel) {
        // The field is stored before flag 0x8 is set. That flag falls inside the 0x2c mask, so the
        // next pass reads loading from this new object and re-registers field 2.
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(bike.x.BR.mainViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable bike.x.viewmodels.AndroidSignInViewModel ViewModel) {
        // Flag 0x10 is in both the 0x31 and 0x32 masks, so a new viewModel makes the next pass
        // re-read both email and password.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(bike.x.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings; any
        // other id returns false and sets no flag.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassw((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeMainViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // For a LiveData only field id BR._all counts as a change. Any other id returns false and
        // triggers no rebind.
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for email, but it sets flag 0x2, which the 0x32 mask picks up to refresh
     * inputPassword.
     */
    private boolean onChangeViewModelPassw(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassw, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets flag 0x4, which the 0x2c mask picks up to recompute both visibilities.
     */
    private boolean onChangeMainViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MainViewModelLoading, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.email.getValue()
        java.lang.String viewModelEmailGetValue = null;
        // mainViewModel.loading.getValue()
        java.lang.Boolean mainViewModelLoadingGetValue = null;
        // mainViewModel
        bike.x.viewmodels.AndroidAuthenticationViewModel mainViewModel = mMainViewModel;
        // mainViewModel.loading
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mainViewModelLoading = null;
        // mainViewModel.loading.getValue() ? View.GONE : View.VISIBLE
        int mainViewModelLoadingGetValueViewGONEViewVISIBLE = 0;
        // mainViewModel.loading.getValue() ? View.VISIBLE : View.GONE
        int mainViewModelLoadingGetValueViewVISIBLEViewGONE = 0;
        // safeUnbox(mainViewModel.loading.getValue())
        boolean safeUnboxMainViewModelLoadingGetValue = false;
        // viewModel.passw.getValue()
        java.lang.String viewModelPasswGetValue = null;
        // viewModel
        bike.x.viewmodels.AndroidSignInViewModel viewModel = mViewModel;
        // viewModel.email
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        // viewModel.passw
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassw = null;

        // 0x2c is 0x20, 0x8 and 0x4 combined. This block runs on a full invalidate, on a new
        // mainViewModel, or when loading changes.
        if ((dirtyFlags & 0x2cL) != 0) {


                if (mainViewModel != null) {
                    // read mainViewModel.loading
                    mainViewModelLoading = mainViewModel.getLoading();
                }
                // Called even when mainViewModelLoading is null, so field 2 always follows the
                // current mainViewModel's loading instead of one read earlier.
                updateLiveDataRegistration(2, mainViewModelLoading);


                // A null mainViewModel, a null LiveData or a null value all leave the Boolean
                // null. safeUnbox turns that into false, so the screen then shows btnSignin and
                // hides mboundView4.
                if (mainViewModelLoading != null) {
                    // read mainViewModel.loading.getValue()
                    mainViewModelLoadingGetValue = mainViewModelLoading.getValue();
                }


                // read mainViewModel.loading.getValue()
                safeUnboxMainViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mainViewModelLoadingGetValue);
            if((dirtyFlags & 0x2cL) != 0) {
                if(safeUnboxMainViewModelLoadingGetValue) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read mainViewModel.loading.getValue() ? View.GONE : View.VISIBLE
                mainViewModelLoadingGetValueViewGONEViewVISIBLE = ((safeUnboxMainViewModelLoadingGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read mainViewModel.loading.getValue() ? View.VISIBLE : View.GONE
                mainViewModelLoadingGetValueViewVISIBLEViewGONE = ((safeUnboxMainViewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x33 covers 0x20, 0x10, 0x2 and 0x1. The inner checks split it into 0x31 for email and
        // 0x32 for password, so a password change (0x2) alone does not re-read email.
        if ((dirtyFlags & 0x33L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    // As with field 2, registration follows the current viewModel's email LiveData
                    // even when that LiveData is null.
                    updateLiveDataRegistration(0, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.passw
                        viewModelPassw = viewModel.getPassw();
                    }
                    // Same as for email: field 1 now tracks the current viewModel's passw
                    // LiveData.
                    updateLiveDataRegistration(1, viewModelPassw);


                    if (viewModelPassw != null) {
                        // read viewModel.passw.getValue()
                        viewModelPasswGetValue = viewModelPassw.getValue();
                    }
            }
        }
        // Example: when loading is true, btnSignin becomes GONE and mboundView4 becomes VISIBLE;
        // when loading is false or null, the reverse happens.
        if ((dirtyFlags & 0x2cL) != 0) {

            this.btnSignin.setVisibility(mainViewModelLoadingGetValueViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(mainViewModelLoadingGetValueViewVISIBLEViewGONE);
        }
        // Only flag 0x20, which invalidateAll sets, attaches the click listeners and text
        // watchers, so they are installed on a full pass and not on every value change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnSignin.setOnClickListener(mCallback10);
            // The only non-null callback on each watcher is the inverse listener, so typing
            // reaches the view model through inputEmailandroidTextAttrChanged and
            // inputPasswordandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
            this.labelForgotPassw.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // viewModelEmailGetValue stays null here when viewModel, its email LiveData or the
            // value itself is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEmail, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, viewModelPasswGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        bike.x.viewmodels.AndroidSignInViewModel viewModel = mViewModel;
        // viewModel.email.getValue()
        java.lang.String viewModelEmailGetValue = null;
        // viewModel.passw != null
        boolean viewModelPasswJavaLangObjectNull = false;
        // viewModel.passw.getValue()
        java.lang.String viewModelPasswGetValue = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // mainViewModel
        bike.x.viewmodels.AndroidAuthenticationViewModel mainViewModel = mMainViewModel;
        // viewModel.email
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        // viewModel.passw
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassw = null;
        // viewModel.email != null
        boolean viewModelEmailJavaLangObjectNull = false;



        // sourceId 1 comes from mCallback10 (btnSignin) and 2 from mCallback11 (labelForgotPassw);
        // any other id does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // mainViewModel != null
                boolean mainViewModelJavaLangObjectNull = (mainViewModel) != (null);


                // onSignInPressed is reached only when mainViewModel, viewModel, the email
                // LiveData and the passw LiveData are all non-null; otherwise the tap is ignored.
                if (mainViewModelJavaLangObjectNull) {
                        if (viewModelJavaLangObjectNull) {




                            viewModelEmail = viewModel.getEmail();

                            viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                            if (viewModelEmailJavaLangObjectNull) {




                                // read viewModel.email.getValue()
                                viewModelEmailGetValue = viewModelEmail.getValue();

                                // TextUtils.isEmpty is true for both null and "", so an empty
                                // email is always passed on as null and never as "".
                                boolean viewModelEmailGetValueJavaLangObjectNullJavaLangStringEmpty = android.text.TextUtils.isEmpty(viewModelEmailGetValue);
                                if (viewModelEmailGetValueJavaLangObjectNullJavaLangStringEmpty) {




                                    viewModelPassw = viewModel.getPassw();

                                    viewModelPasswJavaLangObjectNull = (viewModelPassw) != (null);
                                    if (viewModelPasswJavaLangObjectNull) {




                                        // read viewModel.passw.getValue()
                                        viewModelPasswGetValue = viewModelPassw.getValue();

                                        boolean viewModelPasswGetValueJavaLangObjectNullJavaLangStringEmpty = android.text.TextUtils.isEmpty(viewModelPasswGetValue);
                                        if (viewModelPasswGetValueJavaLangObjectNullJavaLangStringEmpty) {
                                            // Example: an email of "" and a password of null lead
                                            // to onSignInPressed(null, null).
                                            mainViewModel.onSignInPressed(
                                             (java.lang.String) null,
                                             (java.lang.String) null);
                                        }
                                        else {
                                            // The password is non-empty here, so "" + value is
                                            // just its text. Example: email null and password
                                            // "abc" give onSignInPressed(null, "abc").
                                            mainViewModel.onSignInPressed(
                                             (java.lang.String) null,
                                             (java.lang.String) ("") + (viewModelPasswGetValue));
                                        }
                                    }
                                }
                                else {




                                    viewModelPassw = viewModel.getPassw();

                                    viewModelPasswJavaLangObjectNull = (viewModelPassw) != (null);
                                    if (viewModelPasswJavaLangObjectNull) {




                                        // read viewModel.passw.getValue()
                                        viewModelPasswGetValue = viewModelPassw.getValue();

                                        boolean viewModelPasswGetValueJavaLangObjectNullJavaLangStringEmpty = android.text.TextUtils.isEmpty(viewModelPasswGetValue);
                                        if (viewModelPasswGetValueJavaLangObjectNullJavaLangStringEmpty) {

                                            java.lang.String viewModelEmailGetValueJavaLangStringEmpty = null;
                                            // Since isEmpty was false, the email is non-null here,
                                            // so the concatenation yields its text and never the
                                            // string "null".
                                            viewModelEmailGetValueJavaLangStringEmpty = ("") + (viewModelEmailGetValue);
                                            mainViewModel.onSignInPressed(
                                             viewModelEmailGetValueJavaLangStringEmpty,
                                             (java.lang.String) null);
                                        }
                                        else {

                                            java.lang.String viewModelEmailGetValueJavaLangStringEmpty = null;
                                            viewModelEmailGetValueJavaLangStringEmpty = ("") + (viewModelEmailGetValue);

                                            java.lang.String viewModelPasswGetValueJavaLangStringEmpty = null;
                                            viewModelPasswGetValueJavaLangStringEmpty = ("") + (viewModelPasswGetValue);
                                            mainViewModel.onSignInPressed(
                                             viewModelEmailGetValueJavaLangStringEmpty,
                                             viewModelPasswGetValueJavaLangStringEmpty);
                                        }
                                    }
                                }
                            }
                        }
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // The forgot-password path needs only viewModel; mainViewModel is not read on
                    // this path.
                    viewModel.onPasswordResetClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.passw
        flag 2 (0x4L): mainViewModel.loading
        flag 3 (0x8L): mainViewModel
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flags 6-9 (0x40L-0x200L): branches of mainViewModel.loading.getValue()
    flag mapping end*/
}
